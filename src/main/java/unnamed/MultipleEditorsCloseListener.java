/*
 * Passes the window-closing event of a MultipleEditorsOneToolbar frame, together with the frame it
 * was built for, to that class's static closeWindow method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MultipleEditorsCloseListener extends WindowAdapter {

    MultipleEditorsCloseListener(MultipleEditorsOneToolbar frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        MultipleEditorsOneToolbar.closeWindow(frame, we);
    }
    private final MultipleEditorsOneToolbar frame;
}
