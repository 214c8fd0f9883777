/*
 * Passes every focus-gained and focus-lost event unchanged to the FocusListener given at
 * construction, so that listener receives events registered through this wrapper.
 */
package obnotia.administration.editors;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusForwarder implements FocusListener {
    private transient FocusListener focusListener;

    FocusForwarder(FocusListener fl) {
        focusListener = fl;
    }

    public void focusGained(FocusEvent e) {
        focusListener.focusGained(e);
    }

    public void focusLost(FocusEvent e) {
        focusListener.focusLost(e);
    }

}
