/*
 * Hooks the window-closing event of a HyperlinkPreviewFrame to its closeWindow method, which calls
 * System.exit(0) and so ends the whole JVM.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HyperlinkPreviewCloseListener extends WindowAdapter {

    HyperlinkPreviewCloseListener(HyperlinkPreviewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        HyperlinkPreviewFrame.closeWindow(frame, we);
    }
    private final HyperlinkPreviewFrame frame;
}
