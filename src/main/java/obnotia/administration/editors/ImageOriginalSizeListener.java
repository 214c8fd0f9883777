/*
 * Action listener for the original size control, forwarding every event and its owning
 * ImageAndLinkDialog to the static handleOriginalSizeAction.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageOriginalSizeListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageOriginalSizeListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleOriginalSizeAction(owner, e);
    }
}
