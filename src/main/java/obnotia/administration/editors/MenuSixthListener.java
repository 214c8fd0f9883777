package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuSixthListener implements ActionListener {
    private final CharsetDialog owner;

    MenuSixthListener(CharsetDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CharsetDialog.save(owner, e);
    }
}
