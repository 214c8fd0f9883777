package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogFirstListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogFirstListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleIgnoreAction(owner, e);
    }
}
