/*
 * Passes every action event it receives to FindReplaceDialog.accessCancelAction, along with the
 * FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    private final FindReplaceDialog dialog;

    CancelButtonListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void actionPerformed(ActionEvent event) {
        FindReplaceDialog.accessCancelAction(dialog, event);
    }
}
