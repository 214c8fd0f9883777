package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogNinthListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogNinthListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleNoAction(owner, e);
    }
}
