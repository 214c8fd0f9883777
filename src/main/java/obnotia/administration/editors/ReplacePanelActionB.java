package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplacePanelActionB implements ActionListener {
    private final InputElementDialog owner;

    ReplacePanelActionB(InputElementDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        InputElementDialog.handleOk(owner, evt);
    }
}
