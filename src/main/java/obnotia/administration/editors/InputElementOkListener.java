/*
 * Forwards each action event, with the InputElementDialog given at construction, to
 * InputElementDialog.handleOk, which handles it for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputElementOkListener implements ActionListener {
    private final InputElementDialog owner;

    InputElementOkListener(InputElementDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        InputElementDialog.handleOk(owner, evt);
    }
}
