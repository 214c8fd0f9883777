package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplacePanelActionC implements ActionListener {
    private final InputElementDialog owner;

    ReplacePanelActionC(InputElementDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        InputElementDialog.handleCancel(owner, evt);
    }
}
