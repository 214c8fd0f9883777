package obnotia.administration.editors;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import oracle.forms.handler.IHandler;
import oracle.forms.ui.CustomEvent;

/**
 * Plays the forms runtime (stubs/oracle/forms): it hosts the bean in a window,
 * hands it a handler, and prints each event that the bean raises as its
 * editor's document changes.
 */
public class FormsBeanExample implements IHandler {

    HTMLEditorOracleBean bean = new HTMLEditorOracleBean();
    List<CustomEvent> events = new ArrayList<>();

    FormsBeanExample() {
        // The bean gets its handler before it is shown, so its first event already has this
        // runtime as its source, as the hosted-parts test checks.
        bean.init(this);
        Frame frame = new Frame();
        frame.add(bean);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }

    /**
     * Events are kept in the order they arrive: tests read the first one for its source and the
     * last one for the latest document.
     */
    public void customEvent(CustomEvent event) {
        events.add(event);
        System.out.println("bean event '" + event.getName() + "': " + event.getValue());
    }

    public static void main(String[] args) {
        // The frame and bean are built on the event thread. The insert makes the bean raise an
        // event, which customEvent prints.
        java.awt.EventQueue.invokeLater(() -> new FormsBeanExample().bean.editor.insertContent("<p>typed in the form</p>"));
    }
}
