/*
 * Passes every change event it receives to FindReplaceDialog.accessMatchCaseChanged, along with
 * the FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MatchCaseChangeListener implements ChangeListener {
    private final FindReplaceDialog dialog;

    MatchCaseChangeListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void stateChanged(ChangeEvent event) {
        FindReplaceDialog.accessMatchCaseChanged(dialog, event);
    }
}
