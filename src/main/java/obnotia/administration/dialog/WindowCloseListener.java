/*
 * Extends WindowAdapter and overrides only windowClosing, passing that event and the stored dialog
 * to FindReplaceDialog.accessCloseWindow.
 */
package obnotia.administration.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    private final FindReplaceDialog dialog;

    WindowCloseListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void windowClosing(WindowEvent event) {
        FindReplaceDialog.accessCloseWindow(dialog, event);
    }
}
