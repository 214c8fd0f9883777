/*
 * Forwards each action event, with the ColorChooserDialog given at construction, to
 * ColorChooserDialog.handleAuto, which handles it for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorChooserAutomaticListener implements ActionListener {
    private final ColorChooserDialog owner;

    ColorChooserAutomaticListener(ColorChooserDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ColorChooserDialog.handleAuto(owner, evt);
    }
}
