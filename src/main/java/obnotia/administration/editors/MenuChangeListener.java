/*
 * Change listener that forwards each state change, with its owning ImagePropertiesDialog, to that
 * dialog's static handleSizeCheckChanged method.
 */
package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MenuChangeListener implements ChangeListener {
    private final ImagePropertiesDialog owner;

    MenuChangeListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        ImagePropertiesDialog.handleSizeCheckChanged(owner, e);
    }
}
