/*
 * Passes the window-closing event of a ReferencingDocumentElements frame to that class's static
 * handleWindowClosing method, which is its hook here instead of closeWindow.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReferencingElementsCloseListener extends WindowAdapter {

    ReferencingElementsCloseListener(ReferencingDocumentElements frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        ReferencingDocumentElements.handleWindowClosing(frame, we);
    }
    private final ReferencingDocumentElements frame;
}
