/*
 * Passes every action event from the component it is registered on to
 * FindReplaceDialog.accessRestartSearchFromFind, along with the stored dialog.
 */
package obnotia.administration.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplaceFieldActionListener implements ActionListener {
    private final FindReplaceDialog dialog;

    ReplaceFieldActionListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void actionPerformed(ActionEvent event) {
        FindReplaceDialog.accessRestartSearchFromFind(dialog, event);
    }
}
