/*
 * Hides a caret's selection when clipboard ownership it was waiting on is lost while its text
 * component lacks focus; the CaretHandler's pending flag is read and cleared through its static
 * accessors.
 */
package obnotia.administration.editors;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

class ClipboardLostOwnership implements ClipboardOwner {
    private final CaretHandler caret;

    private ClipboardLostOwnership(CaretHandler owner) {
        caret = owner;
    }

    /**
     * Clears the pending ownership flag and hides the selection
     * when the text component does not have the focus.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        final int r = EditorUtils.controlFlag;
        if (0 == r) {
            // With the flag 0, a loss with no pending request is ignored, and clearing the flag
            // makes a repeated loss do nothing.
            if (!CaretHandler.isPending(caret)) {
                return;
            }
            CaretHandler.setPending(caret, false);
        }
        if (0 == r) {
            if (caret.component == null) {
                return;
            }
        }
        if (!caret.component.hasFocus()) {
            caret.setSelectionVisible(false);
        }
    }

    /**
     * The CaretUpdater argument is ignored; this constructor only lets package code reach the
     * private one.
     */
    ClipboardLostOwnership(CaretHandler owner, CaretUpdater accessMarker) {
        this(owner);
    }

}
