/*
 * Passes every action event it receives to FindReplaceDialog.accessReplaceAllAction, along with
 * the FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplaceAllButtonListener implements ActionListener {
    private final FindReplaceDialog dialog;

    ReplaceAllButtonListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void actionPerformed(ActionEvent event) {
        FindReplaceDialog.accessReplaceAllAction(dialog, event);
    }
}
