/*
 * Action listener that passes each OK action, together with the ImagePropertiesDialog it belongs
 * to, to that class's static handleOk.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabbedImageOkListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    TabbedImageOkListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleOk(owner, e);
    }
}
