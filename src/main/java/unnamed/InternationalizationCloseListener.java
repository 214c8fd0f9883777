/*
 * Passes the window-closing event of an InternationalizationExample frame, together with the frame
 * it was built for, to that class's static closeWindow method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InternationalizationCloseListener extends WindowAdapter {

    InternationalizationCloseListener(InternationalizationExample frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        InternationalizationExample.closeWindow(frame, we);
    }
    private final InternationalizationExample frame;
}
