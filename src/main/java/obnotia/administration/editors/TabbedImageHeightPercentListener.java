/*
 * Action listener for the height percent control, routing each event with its owning
 * ImagePropertiesDialog into the static handleHeightPercentAction method.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabbedImageHeightPercentListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    TabbedImageHeightPercentListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleHeightPercentAction(owner, e);
    }
}
