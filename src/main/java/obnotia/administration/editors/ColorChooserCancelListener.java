/*
 * Forwards each action event, with the ColorChooserDialog given at construction, to
 * ColorChooserDialog.handleCancel, which handles it for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorChooserCancelListener implements ActionListener {
    private final ColorChooserDialog owner;

    ColorChooserCancelListener(ColorChooserDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ColorChooserDialog.handleCancel(owner, evt);
    }
}
