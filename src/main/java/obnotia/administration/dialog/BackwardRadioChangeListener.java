/*
 * Passes every change event from the component it is registered on to
 * FindReplaceDialog.accessBackwardChanged, along with the dialog captured at construction.
 */
package obnotia.administration.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class BackwardRadioChangeListener implements ChangeListener {
    private final FindReplaceDialog dialog;

    BackwardRadioChangeListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void stateChanged(ChangeEvent event) {
        FindReplaceDialog.accessBackwardChanged(dialog, event);
    }
}
