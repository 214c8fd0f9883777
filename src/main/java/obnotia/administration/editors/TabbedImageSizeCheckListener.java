/*
 * Action listener for the size check control; every event goes, with the owning
 * ImagePropertiesDialog, to the static handleSizeCheckAction method.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabbedImageSizeCheckListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    TabbedImageSizeCheckListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleSizeCheckAction(owner, e);
    }
}
