package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseListener extends WindowAdapter {
    private final InputElementDialog3 owner;

    FrameCloseListener(InputElementDialog3 owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        InputElementDialog3.windowClosingBridge(owner, e);
    }
}
