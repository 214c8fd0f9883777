/*
 * Forwards each action event, with the ColorChooserDialog given at construction, to
 * ColorChooserDialog.handleOk, which handles it for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorChooserOkListener implements ActionListener {
    private final ColorChooserDialog owner;

    ColorChooserOkListener(ColorChooserDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ColorChooserDialog.handleOk(owner, evt);
    }
}
