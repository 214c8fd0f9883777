/*
 * Forwards each action event, together with the FormFieldDialog given at construction, to the
 * static FormFieldDialog.handleConfirm, letting the dialog's own code respond.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormFieldOkListener implements ActionListener {
    private final FormFieldDialog owner;

    FormFieldOkListener(FormFieldDialog owner) {
        this.owner = owner;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        FormFieldDialog.handleConfirm(owner, e);
    }
}
