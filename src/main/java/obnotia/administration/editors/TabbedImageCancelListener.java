/*
 * Forwards each cancel action and the owning ImagePropertiesDialog to
 * ImagePropertiesDialog.handleCancel, which receives the dialog as its first argument.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabbedImageCancelListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    TabbedImageCancelListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleCancel(owner, e);
    }
}
