package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuThirdListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    MenuThirdListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleSizeCheckAction(owner, e);
    }
}
