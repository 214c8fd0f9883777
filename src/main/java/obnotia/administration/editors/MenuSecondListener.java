package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuSecondListener implements ActionListener {
    private final CharsetDialog owner;

    MenuSecondListener(CharsetDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CharsetDialog.enter(owner, e);
    }
}
