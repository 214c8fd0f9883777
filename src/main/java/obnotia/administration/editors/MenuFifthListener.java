package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuFifthListener implements ActionListener {
    private final CharsetDialog owner;

    MenuFifthListener(CharsetDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CharsetDialog.menuFifthActionPerformed(owner, e);
    }
}
