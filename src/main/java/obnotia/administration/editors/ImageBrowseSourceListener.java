/*
 * Action listener for the image source browse control, handing each event and its
 * ImageAndLinkDialog owner to the static handleBrowseImage.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageBrowseSourceListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageBrowseSourceListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleBrowseImage(owner, e);
    }
}
