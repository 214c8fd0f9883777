/*
 * Dispatches clicks in the editor dialog by comparing the event source with the OK, Cancel and
 * Color buttons in that order, calling buttonPressed, cancelPressed or pickColor for the one that
 * matches.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class DialogButtonListener implements ActionListener {

        DialogButtonListener(EditorDialog dialog) {

                this.dialog = dialog;

        }

        //
        // This method handles events.
        //
        public void actionPerformed(ActionEvent actionEvent) {

                int mode = EditorUtils.mode;

                Object source = actionEvent.getSource();

                Object target = source;

                JButton button = dialog.OkButton;

                if (mode == 0) {

                        if (target == button) {

                                dialog.buttonPressed(actionEvent);

                        }

                        // No return follows a match, so the later comparisons still run, but each
                        // one only fires when the source is that other button.
                        target = source;

                        button = dialog.CancelButton;

                }

                if (mode == 0) {

                        if (target == button) {

                                dialog.cancelPressed(actionEvent);

                        }

                        target = source;

                        button = dialog.ColorButton;

                }

                // When mode is not 0 both blocks above are skipped and button is still OkButton,
                // so this comparison sends OK clicks to pickColor.
                if (target == button) {

                        dialog.pickColor(actionEvent);

                }

        } /* actionPerformed */

        private final EditorDialog dialog;

} /* class DialogButtonListener */
