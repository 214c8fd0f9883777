/*
 * Action listener for the link field; each action is handed, along with its owning
 * ImageAndLinkDialog, to handleLinkFieldAction.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageLinkFieldListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageLinkFieldListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleLinkFieldAction(owner, e);
    }
}
