/*
 * Hooks the window-closing event of a MenuTrimmedEditorFrame to its closeWindow method, which
 * calls System.exit(0) and so ends the JVM.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MenuTrimmedEditorCloseListener extends WindowAdapter {

    MenuTrimmedEditorCloseListener(MenuTrimmedEditorFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        MenuTrimmedEditorFrame.closeWindow(frame, we);
    }
    private final MenuTrimmedEditorFrame frame;
}
