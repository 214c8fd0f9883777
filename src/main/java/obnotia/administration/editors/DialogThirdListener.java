package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogThirdListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogThirdListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleCancelClicked(owner, e);
    }
}
