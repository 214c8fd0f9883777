package obnotia.administration.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.text.Element;
import javax.swing.text.html.FormView;
import javax.swing.text.html.HTML;

/**
 * Draws a form control of the document (input, select, text area) as a live
 * control joined to its editor: a ticked check box or a chosen option goes
 * back into the element's attributes, and the editor's form mouse listeners
 * hear the control. In the editor a form is edited, not submitted.
 */
public class FormFieldView extends FormView {

    public FormFieldView(Element element) {
        super(element);
    }

    protected Component createComponent() {
        Component component = super.createComponent();
        // FormView creates no control for some input types and returns null for them.
        if (component == null) {
            // an input of a type that has no control of its own shows as a button
            component = new PreferredSizeButton(this, (String) getElement().getAttributes().getAttribute(HTML.Attribute.VALUE));
        }
        HTMLEditor editor = EditorUtils.getEditor(this);
        // With no editor above this view, the control gets neither the option listener nor the
        // mouse listeners.
        if (editor != null) {
            if (component instanceof JCheckBox) {
                ((JCheckBox) component).addActionListener(new ComboOptionListener(editor));
            } else if (component instanceof JComboBox) {
                ((JComboBox) component).addActionListener(new ComboOptionListener(editor));
            }
            // Each control receives the listeners once, when it is created, so a control created
            // before a listener was added never gets that listener.
            for (int i = 0; i < editor.formElementsMouseListeners.size(); i++) {
                component.addMouseListener((MouseListener) editor.formElementsMouseListeners.elementAt(i));
            }
        }
        return component;
    }

    /**
     * Left empty, so an action on a control submits nothing.
     */
    public void actionPerformed(ActionEvent e) {
    }
}
