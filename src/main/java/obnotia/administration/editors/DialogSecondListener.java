package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSecondListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogSecondListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleOkClicked(owner, e);
    }
}
