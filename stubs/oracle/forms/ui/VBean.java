// Stand-in for the forms runtime, a host program that can't be had: the base of a bean that the
// runtime hosts; the runtime hands it a handler, to which the bean dispatches its events.
package oracle.forms.ui;

import java.awt.Panel;

import oracle.forms.handler.IHandler;

public class VBean extends Panel {

    private IHandler handler;

    public void init(IHandler handler) {
        this.handler = handler;
    }

    public IHandler getHandler() {
        return handler;
    }

    public void dispatchCustomEvent(CustomEvent event) {
        if (handler != null) {
            handler.customEvent(event);
        }
    }
}
