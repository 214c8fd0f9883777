/*
 * Forwards the window-closing event of a BrowsingPreviewExample frame to that class's static
 * closeWindow hook, along with the frame it was constructed with.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BrowsingPreviewCloseListener extends WindowAdapter {

    BrowsingPreviewCloseListener(BrowsingPreviewExample frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        BrowsingPreviewExample.closeWindow(frame, we);
    }
    private final BrowsingPreviewExample frame;
}
