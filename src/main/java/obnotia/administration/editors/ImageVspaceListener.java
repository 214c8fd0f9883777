/*
 * Action listener for the vspace control that passes each event, with the ImageAndLinkDialog
 * owner, to the static handleVspaceAction method.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageVspaceListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageVspaceListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleVspaceAction(owner, e);
    }
}
