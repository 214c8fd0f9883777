package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSixthListener implements ActionListener {
    private final ImagePropertiesDialog2 owner;

    DialogSixthListener(ImagePropertiesDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog2.handleBrowseLink(owner, e);
    }
}
