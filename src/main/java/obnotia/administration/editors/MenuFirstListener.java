package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuFirstListener implements ActionListener {
    private final CharsetDialog owner;

    MenuFirstListener(CharsetDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CharsetDialog.insert(owner, e);
    }
}
