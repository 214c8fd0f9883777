package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindPanelActionC implements ActionListener {
    private final FormFieldDialog owner;

    FindPanelActionC(FormFieldDialog owner) {
        this.owner = owner;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        FormFieldDialog.handleCancel(owner, e);
    }
}
