package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuFifthListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    MenuFifthListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleOk(owner, e);
    }
}
