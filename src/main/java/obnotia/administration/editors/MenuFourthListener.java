package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuFourthListener implements ActionListener {
    private final ImagePropertiesDialog owner;

    MenuFourthListener(ImagePropertiesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePropertiesDialog.handleHeightPercentAction(owner, e);
    }
}
