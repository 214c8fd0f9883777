package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JPanel;

import obnotia.administration.editors.controls.ToolbarToggleAction;
import obnotia.administration.xmlcomponents.GenericEmptyXMLTagComponent;

/**
 * Plays the program that plugs components into the editor: a formula field
 * whose component loads by a hidden class name (its fallback label stands in),
 * the formula dialog (its error path runs), a custom empty XML tag drawn by its
 * component, and an object naming a Swing class.
 */
public class PluginExample {

    HTMLEditor editor = new HTMLEditor();
    JFrame frame = new JFrame();
    ToolbarToggleAction field = new ToolbarToggleAction();
    JPanel fieldPanel = new JPanel(new BorderLayout());

    PluginExample() {
        frame.getContentPane().add(editor, BorderLayout.CENTER);
        frame.getContentPane().add(fieldPanel, BorderLayout.SOUTH);
        frame.setSize(800, 600);
        frame.setVisible(true);
        field.setText("x = 1");
        // The field's component is the panel along the frame's south edge.
        field.setComponent(fieldPanel);
        // The tag is registered, with its component, before setContent reads the <sign> in the
        // page.
        CustomXMLTagsGrammarSpecification.registerCustomXMLTag("sign", true);
        CustomXMLTagsGrammarSpecification.registerEmptyCustomXMLTagComponentRepresentation("sign",
                GenericEmptyXMLTagComponent.class.getName());
        // The object's classid names a Swing class, and the editor shows a JButton for it.
        editor.setContent("<p>before <sign> after</p><p><object classid=\"javax.swing.JButton\"></object></p>");
    }

    // the field's content goes into the document through the formula dialog
    void insertField() {
        // No owner frame, and false, so building the dialog does not block this thread.
        FormulaComponentDialog dialog = new FormulaComponentDialog((Frame) null, false, editor);
        // The field's text goes in wrapped in its own paragraph.
        dialog.insertText("<p>" + field.getText() + "</p>");
        dialog.dispose();
    }

    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(() -> new PluginExample().insertField());
    }
}
