/*
 * Forwards each action event, with the InputElementDialog given at construction, to
 * InputElementDialog.handleTypeSelected for that dialog.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputElementTypeListener implements ActionListener {
    private final InputElementDialog owner;

    InputElementTypeListener(InputElementDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        InputElementDialog.handleTypeSelected(owner, evt);
    }
}
