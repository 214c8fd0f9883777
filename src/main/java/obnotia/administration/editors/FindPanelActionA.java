package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindPanelActionA implements ActionListener {
    private final FormFieldDialog owner;

    FindPanelActionA(FormFieldDialog owner) {
        this.owner = owner;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        FormFieldDialog.handleFieldTypeChanged(owner, e);
    }
}
