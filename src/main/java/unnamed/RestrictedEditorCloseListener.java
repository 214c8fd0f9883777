/*
 * Hooks the window-closing event of a RestrictedEditorFrame to its closeWindow method, which calls
 * System.exit(0) and so ends the JVM.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RestrictedEditorCloseListener extends WindowAdapter {

    RestrictedEditorCloseListener(RestrictedEditorFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        RestrictedEditorFrame.closeWindow(frame, we);
    }
    private final RestrictedEditorFrame frame;
}
