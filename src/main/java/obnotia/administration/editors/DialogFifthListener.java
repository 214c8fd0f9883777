package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogFifthListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogFifthListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleBrowseImage(owner, e);
    }
}
