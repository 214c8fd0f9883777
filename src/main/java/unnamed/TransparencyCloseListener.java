/*
 * Passes the window-closing event of a TransparencyExample frame, together with the frame it was
 * built for, to its static closeWindow method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TransparencyCloseListener extends WindowAdapter {

    TransparencyCloseListener(TransparencyExample frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        TransparencyExample.closeWindow(frame, we);
    }
    private final TransparencyExample frame;
}
