package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogFourthListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogFourthListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleSkipAction(owner, e);
    }
}
