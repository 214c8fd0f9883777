/*
 * Routes every action from the height percent control, together with the owning
 * ImageAndLinkDialog, into the static handleHeightPercentAction method.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageHeightPercentListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageHeightPercentListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleHeightPercentAction(owner, e);
    }
}
