/*
 * Reacts only to windowClosing, handing the event and the TextAreaDialog given at construction to
 * TextAreaDialog.windowClosingBridge; other window events keep WindowAdapter's empty defaults.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
    private final TextAreaDialog owner;

    DialogCloseListener(TextAreaDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        TextAreaDialog.windowClosingBridge(owner, e);
    }
}
