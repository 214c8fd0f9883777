package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogEighthListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogEighthListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleDropAction(owner, e);
    }
}
