package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuFourthListener implements ActionListener {
    private final CharsetDialog owner;

    MenuFourthListener(CharsetDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CharsetDialog.menuFourthActionPerformed(owner, e);
    }
}
