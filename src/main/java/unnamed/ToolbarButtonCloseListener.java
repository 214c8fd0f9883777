/*
 * Passes the window-closing event of an HTMLEditorAddingToolbarButton frame, together with the
 * frame it was built for, to that class's static closeWindow method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ToolbarButtonCloseListener extends WindowAdapter {

    ToolbarButtonCloseListener(HTMLEditorAddingToolbarButton frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        HTMLEditorAddingToolbarButton.closeWindow(frame, we);
    }
    private final HTMLEditorAddingToolbarButton frame;
}
