/*
 * Action listener for the vspace control, forwarding each action event together with its owning
 * ImagePropertiesDialog to static handleVspaceAction there.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabbedImageVspaceListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    TabbedImageVspaceListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleVspaceAction(owner, e);
    }
}
