// Stand-in for the forms runtime, a host program that can't be had: the runtime's side of a bean,
// which receives the bean's events.
package oracle.forms.handler;

import oracle.forms.ui.CustomEvent;

public interface IHandler {

    void customEvent(CustomEvent event);
}
