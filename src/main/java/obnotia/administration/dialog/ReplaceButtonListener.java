/*
 * Passes every action event it receives to FindReplaceDialog.accessReplaceCurrent, along with the
 * FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplaceButtonListener implements ActionListener {
    private final FindReplaceDialog dialog;

    ReplaceButtonListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void actionPerformed(ActionEvent event) {
        FindReplaceDialog.accessReplaceCurrent(dialog, event);
    }
}
