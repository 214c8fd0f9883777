/*
 * Routes the OK button's action event to the static okActionPerformed handler of
 * CustomHyperlinkDialog, passing along the dialog instance held since construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomHyperlinkOkListener implements ActionListener {

    CustomHyperlinkOkListener(CustomHyperlinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        CustomHyperlinkDialog.okActionPerformed(dialog, ae);
    }
    private final CustomHyperlinkDialog dialog;
}
