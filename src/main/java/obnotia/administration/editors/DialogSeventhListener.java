package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSeventhListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogSeventhListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleDiscardAction(owner, e);
    }
}
