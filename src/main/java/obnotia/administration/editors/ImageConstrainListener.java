/*
 * Action listener for the constrain control that passes each action event, with its owning
 * ImageAndLinkDialog, to handleConstrainAction.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageConstrainListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageConstrainListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleConstrainAction(owner, e);
    }
}
