/*
 * Passes every change event it receives to FindReplaceDialog.accessForwardChanged, along with the
 * FindReplaceDialog instance held since construction.
 */
package obnotia.administration.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ForwardRadioChangeListener implements ChangeListener {
    private final FindReplaceDialog dialog;

    ForwardRadioChangeListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void stateChanged(ChangeEvent event) {
        FindReplaceDialog.accessForwardChanged(dialog, event);
    }
}
