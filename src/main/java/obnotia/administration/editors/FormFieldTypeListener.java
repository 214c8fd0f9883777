/*
 * Forwards each action event, together with the FormFieldDialog given at construction, to the
 * static FormFieldDialog.handleFieldTypeChanged, letting the dialog's own code respond.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormFieldTypeListener implements ActionListener {
    private final FormFieldDialog owner;

    FormFieldTypeListener(FormFieldDialog owner) {
        this.owner = owner;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        FormFieldDialog.handleFieldTypeChanged(owner, e);
    }
}
