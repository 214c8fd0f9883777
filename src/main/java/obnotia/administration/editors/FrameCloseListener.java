/*
 * Reacts only to windowClosing, handing the event and the TextFieldDialog given at construction to
 * TextFieldDialog.windowClosingBridge; other window events keep WindowAdapter's empty defaults.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseListener extends WindowAdapter {
    private final TextFieldDialog owner;

    FrameCloseListener(TextFieldDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        TextFieldDialog.windowClosingBridge(owner, e);
    }
}
