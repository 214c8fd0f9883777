package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuThirdListener implements ActionListener {
    private final CharsetDialog owner;

    MenuThirdListener(CharsetDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CharsetDialog.menuThirdActionPerformed(owner, e);
    }
}
