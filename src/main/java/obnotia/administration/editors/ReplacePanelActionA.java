package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplacePanelActionA implements ActionListener {
    private final InputElementDialog owner;

    ReplacePanelActionA(InputElementDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        InputElementDialog.handleTypeSelected(owner, evt);
    }
}
