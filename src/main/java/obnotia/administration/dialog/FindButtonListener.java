/*
 * Passes every action event it receives to FindReplaceDialog.accessFindButtonAction, along with
 * the FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindButtonListener implements ActionListener {
    private final FindReplaceDialog dialog;

    FindButtonListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void actionPerformed(ActionEvent event) {
        FindReplaceDialog.accessFindButtonAction(dialog, event);
    }
}
