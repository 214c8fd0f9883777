/*
 * Passes every action event it receives to FindReplaceDialog.accessIgnoreAction, along with the
 * FindReplaceDialog instance given to the constructor.
 */
package obnotia.administration.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackwardRadioActionListener implements ActionListener {
    private final FindReplaceDialog dialog;

    BackwardRadioActionListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void actionPerformed(ActionEvent event) {
        FindReplaceDialog.accessIgnoreAction(dialog, event);
    }
}
