package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MenuChangeListener implements ChangeListener {
    private final CharsetDialog owner;

    MenuChangeListener(CharsetDialog owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        CharsetDialog.menuStateChanged(owner, e);
    }
}
