// Stand-in for the forms runtime, a host program that can't be had: an event that a bean raises,
// with its name and what it carries.
package oracle.forms.ui;

import java.util.EventObject;

import oracle.forms.handler.IHandler;

public class CustomEvent extends EventObject {

    private final String name;
    private final Object value;

    public CustomEvent(IHandler handler, String name, Object value) {
        super(handler);
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
