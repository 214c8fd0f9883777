/*
 * Forwards each action event, with the InputElementDialog given at construction, to
 * InputElementDialog.handleCancel, which handles it for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputElementCancelListener implements ActionListener {
    private final InputElementDialog owner;

    InputElementCancelListener(InputElementDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        InputElementDialog.handleCancel(owner, evt);
    }
}
