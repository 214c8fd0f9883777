/*
 * Sends each OK action and the ImageAndLinkDialog it belongs to into the static handleOkClicked
 * method of that class.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageOkListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageOkListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleOkClicked(owner, e);
    }
}
