/*
 * Passes every change event it receives to FindReplaceDialog.accessWholeWordChanged, along with
 * the FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WholeWordChangeListener implements ChangeListener {
    private final FindReplaceDialog dialog;

    WholeWordChangeListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void stateChanged(ChangeEvent event) {
        FindReplaceDialog.accessWholeWordChanged(dialog, event);
    }
}
