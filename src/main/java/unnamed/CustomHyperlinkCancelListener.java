/*
 * Routes the Cancel button's action event to the static cancelActionPerformed handler of
 * CustomHyperlinkDialog, passing along the dialog instance held since construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomHyperlinkCancelListener implements ActionListener {

    CustomHyperlinkCancelListener(CustomHyperlinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        CustomHyperlinkDialog.cancelActionPerformed(dialog, ae);
    }
    private final CustomHyperlinkDialog dialog;
}
