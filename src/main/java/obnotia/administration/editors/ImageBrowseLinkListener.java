/*
 * Passes each link browse action, with the owning ImageAndLinkDialog, to that dialog class's
 * static handleBrowseLink method for processing.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageBrowseLinkListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageBrowseLinkListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleBrowseLink(owner, e);
    }
}
