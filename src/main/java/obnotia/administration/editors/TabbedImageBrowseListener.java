/*
 * Action listener for the browse control that hands each event, together with its
 * ImagePropertiesDialog owner, to the static handleBrowse.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabbedImageBrowseListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    TabbedImageBrowseListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleBrowse(owner, e);
    }
}
