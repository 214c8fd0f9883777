/*
 * Forwards each cancel action to ImageAndLinkDialog.handleCancelClicked, passing the owning dialog
 * first so the static handler knows which instance.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageCancelListener implements ActionListener {
    private final ImageAndLinkDialog owner;

    ImageCancelListener(ImageAndLinkDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImageAndLinkDialog.handleCancelClicked(owner, e);
    }
}
