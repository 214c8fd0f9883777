/*
 * Passes every action event it receives to FindReplaceDialog.accessRestartSearchFromNext, along
 * with the FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindFieldActionListener implements ActionListener {
    private final FindReplaceDialog dialog;

    FindFieldActionListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void actionPerformed(ActionEvent event) {
        FindReplaceDialog.accessRestartSearchFromNext(dialog, event);
    }
}
