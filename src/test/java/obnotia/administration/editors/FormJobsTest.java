/*
 * Drives an HTMLEditor through its form jobs and checks the body markup that the editor writes
 * after each step. Every Swing step runs on the event thread through onEdt from EditorCoreTest.
 * Each test starts with a fresh editor that holds one paragraph "ab", with the caret between the
 * two letters, and the editor is disposed afterwards. Dialog tests go through useDialog, which
 * opens a form dialog from the form menu, fills its private fields by reflection and presses one
 * of its buttons. Other tests insert elements directly and then use controls() to poke the drawn
 * Swing controls, to check that the document's attributes follow them.
 */
package obnotia.administration.editors;

import static obnotia.administration.editors.EditorCoreTest.dispose;
import static obnotia.administration.editors.EditorCoreTest.newEditor;
import static obnotia.administration.editors.EditorCoreTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.Option;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import obnotia.html.forms.ElementNode;
import obnotia.html.forms.FormFinder;
import obnotia.html.forms.FormFinderHolder;

/**
 * The form jobs: each form dialog inserts its element, the drawn controls are
 * live, and the element API finds what the document holds.
 */
class FormJobsTest {

    /**
     * Usually the editor from newEditor, but one test disposes it and replaces it with an example
     * window's editor. close then disposes whichever editor the field holds at that point.
     */
    HTMLEditor editor;

    @BeforeEach
    void open() throws Exception {
        editor = newEditor();
        onEdt(() -> {
            editor.setContent("<p>ab</p>");
            // Offset 1 lies between "a" and "b", so an inserted control lands inside the text: one
            // test expects "a<input ...>b".
            editor.getInternalJEditorPane().setCaretPosition(1);
            return null;
        });
    }

    @AfterEach
    void close() throws Exception {
        dispose(editor);
    }

    /**
     * getDeclaredField looks only at the owner's own class, not its superclasses, so an inherited
     * field throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // opens the dialog of the Insert menu's form item, types into its fields and presses one of its buttons
    void useDialog(int item, String button, String... fieldsAndTexts) throws Exception {
        // The dialog is modal, so a direct doClick would block until the dialog closed. The click
        // is queued instead, and the test thread polls for the window.
        SwingUtilities.invokeLater(() -> ((JMenuItem) editor.formMenu.getMenuComponent(item)).doClick());
        JDialog dialog = null;
        // Polls up to 100 times, 50 ms apart (about 5 s). If several dialogs are showing, the last
        // one in getWindows order wins. If none appears, dialog stays null and the reflection
        // below throws.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    dialog = (JDialog) window;
                }
            }
        }
        // An effectively final copy that the lambda can capture.
        JDialog shown = dialog;
        onEdt(() -> {
            // The varargs must come as pairs of private field name and text: for example
            // "nameField", "f1" sets that field's text to f1.
            for (int i = 0; i < fieldsAndTexts.length; i += 2) {
                Object field = field(shown, fieldsAndTexts[i]);
                // Any field that is neither a combo box nor a text component fails the cast below.
                if (field instanceof JComboBox) {
                    // the type lists are hidden strings: the type is typed into the list's field
                    ((JComboBox) field).setSelectedItem(fieldsAndTexts[i + 1]);
                } else {
                    ((JTextComponent) field).setText(fieldsAndTexts[i + 1]);
                }
            }
            ((AbstractButton) field(shown, button)).doClick();
            // onEdt takes a job that returns a value, so jobs with nothing to return give null.
            return null;
        });
        // An empty task queued after the button's click runs only once the events queued before it
        // have run. This way the assertions that follow see the updated document.
        onEdt(() -> null);
    }

    /**
     * Builds the type, name and id attributes by hand and inserts an INPUT element at the caret
     * without any dialog. Callers run it on the event thread.
     */
    static void insertInput(HTMLEditor editor, String type, String name, String id) {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        attributes.addAttribute(HTML.Attribute.TYPE, type);
        attributes.addAttribute(HTML.Attribute.NAME, name);
        attributes.addAttribute(HTML.Attribute.ID, id);
        editor.insertFormElement(HTML.Tag.INPUT, attributes);
    }

    /**
     * Hands a synthetic release at (1,1) with one click straight to each mouse listener. The form
     * listeners run without a real press and without going through the event queue.
     */
    static void release(Component control) {
        for (java.awt.event.MouseListener listener : control.getMouseListeners()) {
            listener.mouseReleased(new MouseEvent(control, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        }
    }

    /**
     * Each run of whitespace becomes one space, so "<p>\n  ab\n</p>" reads "<p> ab </p>" and the
     * whole body fits single-line regexes.
     */
    String body() throws Exception {
        return onEdt(() -> editor.getBodyContent().replaceAll("\\s+", " "));
    }

    /**
     * Each child of the editor pane is taken as a holder whose first child is the drawn control.
     * The list follows the pane's order, so get(0) is the control in tests that insert only one.
     */
    List<Component> controls() throws Exception {
        return onEdt(() -> {
            List<Component> controls = new ArrayList<>();
            for (Component holder : editor.getInternalJEditorPane().getComponents()) {
                controls.add(((Container) holder).getComponent(0));
            }
            return controls;
        });
    }

    @Test
    void formDialogInsertsFormAndCancelInsertsNothing() throws Exception {
        useDialog(0, "okButton", "actionField", "send.cgi", "nameField", "f1", "enctypeField", "text/plain");
        // Whitespace is already collapsed, so the body is one line and the pattern reduces it to
        // the form's start tag. Each attribute is then checked on its own, so their order does not
        // matter.
        String form = body().replaceAll(".*(<form [^>]*>).*", "$1");
        assertTrue(form.contains("action=\"send.cgi\"") && form.contains("name=\"f1\"") && form.contains("enctype=\"text/plain\""), form);
        // Cancel is pressed with a different action typed in, so finding that text anywhere would
        // mean the dialog inserted something.
        useDialog(0, "cancelButton", "actionField", "other.cgi");
        assertFalse(body().contains("other.cgi"), body());
    }

    // a new form holds one paragraph, which takes the caret: a text field inserted there is drawn
    @Test
    void textFieldInsertedIntoANewFormIsDrawn() throws Exception {
        useDialog(0, "okButton", "nameField", "f1");
        useDialog(1, "okButton", "fieldTypeComboBox", "text", "nameField", "user");
        // The form goes after the "ab" paragraph, and the text field sits inside the form rather
        // than in "ab".
        assertTrue(body().matches(".*<p> ab </p> <form [^>]*name=\"f1\"[^>]*> <input type=\"text\" name=\"user\"[^>]*> </form>.*"), body());
        Component field = controls().get(0);
        onEdt(() -> {
            // Validating the window lays out the new control, so it has a size and is showing
            // before it is checked.
            SwingUtilities.getWindowAncestor(editor).validate();
            return null;
        });
        assertTrue(onEdt(() -> field.isShowing() && field.getWidth() > 0 && field.getParent().getHeight() > 0));
    }

    @Test
    void textFieldIsInsertedDrawnAndTypingUpdatesItsValue() throws Exception {
        useDialog(1, "okButton", "fieldTypeComboBox", "text", "nameField", "user", "valueField", "x", "sizeField", "12");
        // Inserted at the caret between "a" and "b", with the attributes in the order the dialog
        // filled them.
        assertTrue(body().contains("a<input type=\"text\" name=\"user\" value=\"x\" size=\"12\">b"), body());
        JTextField field = (JTextField) controls().get(0);
        onEdt(() -> {
            // The caret after "x" plus "yz" gives "xyz", which the element's value attribute must
            // then hold.
            field.setCaretPosition(1);
            field.replaceSelection("yz");
            return null;
        });
        assertTrue(body().contains("value=\"xyz\""), body());
    }

    @Test
    void buttonIsInsertedAndItsClicksReachTheFormMouseListeners() throws Exception {
        // Collects the NAME attribute of the element behind each control that the listener hears
        // released.
        List<Object> heard = new ArrayList<>();
        onEdt(() -> {
            // The listener is registered before the button exists, so it must also reach controls
            // drawn later.
            editor.addFormElementsMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    heard.add(editor.getAttributesForComponent((Component) e.getSource(), editor.getSelectedEditorComponent())
                            .getAttribute(HTML.Attribute.NAME));
                }
            });
            return null;
        });
        useDialog(2, "okButton", "fieldTypeComboBox", "submit", "nameField", "go", "valueField", "Send");
        assertTrue(body().contains("<input type=\"submit\" name=\"go\" value=\"Send\">"), body());
        Component button = controls().get(0);
        onEdt(() -> {
            release(button);
            return null;
        });
        // Exactly one entry: a single release reached the listener once.
        assertEquals(List.of("go"), heard);
    }

    @Test
    void checkBoxIsInsertedAndTickingUpdatesChecked() throws Exception {
        useDialog(3, "okButton", "nameField", "agree", "valueField", "yes");
        assertTrue(body().matches(".*<input type=\"checkbox\" [^>]*name=\"agree\"[^>]*>.*"), body());
        // Right after insertion the box is already checked. Each doClick below flips it, and the
        // body follows.
        assertTrue(body().contains("checked"), body());
        JCheckBox box = (JCheckBox) controls().get(0);
        onEdt(() -> {
            box.doClick();
            return null;
        });
        assertFalse(body().contains("checked"), body());
        onEdt(() -> {
            box.doClick();
            return null;
        });
        assertTrue(body().contains("checked"), body());
    }

    @Test
    void radioButtonIsInserted() throws Exception {
        useDialog(4, "okButton", "nameField", "size", "valueField", "big");
        assertTrue(body().matches(".*<input type=\"radio\" [^>]*name=\"size\" value=\"big\">.*"), body());
    }

    @Test
    void textAreaIsInsertedWithItsText() throws Exception {
        // The text typed into valueArea becomes the textarea's content, not an attribute.
        useDialog(5, "okButton", "nameField", "note", "valueArea", "hello", "rowsField", "3", "colsField", "20");
        assertTrue(body().matches(".*<textarea name=\"note\" [^>]*rows=\"3\"[^>]*> hello </textarea>.*"), body());
        assertTrue(body().contains("cols=\"20\""), body());
    }

    // the select dialog stops at its table model, whose column classes are hidden;
    // what it returns, a model of options, is inserted so
    @Test
    void selectIsInsertedWithItsOptions() throws Exception {
        // Builds by hand what the select dialog would return: a Vector of Options in the model
        // attribute. Option "2" is marked selected, and each label is "n" plus its value.
        onEdt(() -> {
            SimpleAttributeSet attributes = new SimpleAttributeSet();
            attributes.addAttribute(HTML.Attribute.NAME, "pick");
            Vector options = new Vector();
            for (String value : new String[] {"1", "2"}) {
                SimpleAttributeSet option = new SimpleAttributeSet();
                option.addAttribute(HTML.Attribute.VALUE, value);
                if (value.equals("2")) {
                    option.addAttribute(HTML.Attribute.SELECTED, Boolean.TRUE);
                }
                options.addElement(new Option(option));
                ((Option) options.lastElement()).setLabel("n" + value);
            }
            attributes.addAttribute(StyleConstants.ModelAttribute, options);
            editor.insertFormElement(HTML.Tag.SELECT, attributes);
            return null;
        });
        // The options are written with unquoted values, and the selected one carries a bare
        // "selected".
        assertTrue(body().contains("<select name=\"pick\"> <option value=1>n1 <option value=2 selected>n2 </select>"), body());
        JComboBox select = (JComboBox) controls().get(0);
        // The drawn combo box starts on the label of the option marked selected.
        assertEquals("n2", onEdt(() -> select.getSelectedItem().toString()));
    }

    @Test
    void formFinderListsFormsAndFindsByIdNameAndTag() throws Exception {
        useDialog(0, "okButton", "nameField", "f1");
        onEdt(() -> {
            FormFinder finder = new FormFinderHolder(editor).getCollector();
            // With the caret at the form's start, the inserted input goes inside the form.
            editor.getInternalJEditorPane().setCaretPosition(finder.forms[0].root.getStartOffset());
            insertInput(editor, "text", "q", "query");
            return null;
        });
        onEdt(() -> {
            // A new finder is built in a later task, so it sees the input inserted in the previous
            // one.
            FormFinder finder = new FormFinderHolder(editor).getCollector();
            assertEquals(1, finder.forms.length);
            assertEquals("f1", finder.forms[0].formName);
            assertEquals(1, finder.forms[0].elements.length);
            // The element's id is "query", so the lookup by id matches regardless of letter case.
            ElementNode byId = finder.findById("QUERY");
            assertEquals("q", byId.root.getAttributes().getAttribute(HTML.Attribute.NAME));
            assertEquals(byId.root, finder.findByName("q")[0].root);
            // findByNameOrTag also matches a tag name, here input.
            assertEquals(byId.root, finder.findByNameOrTag("input")[0].root);
            assertNull(finder.findById("absent"));
            assertNull(finder.findByName("absent"));
            // componentOf and elementOf map between the element and its drawn control in both
            // directions.
            JComponent control = EditorUtils.componentOf(byId.root, editor);
            assertEquals(byId.root, EditorUtils.elementOf(control, editor));
            return null;
        });
    }

    @Test
    void buttonListenersExamplePrintsNameAndIdOfTheClickedControl() throws Exception {
        unnamed.ButtonListenersExample example = onEdt(() -> new unnamed.ButtonListenersExample());
        // The example keeps its own editor in a private field, which is reached by reflection.
        HTMLEditor exampleEditor = (HTMLEditor) field(example, "editor");
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // The real System.out is saved and restored in the finally block, so later tests print
        // normally even if a step throws.
        java.io.PrintStream out = System.out;
        try {
            onEdt(() -> {
                example.setVisible(true);
                insertInput(exampleEditor, "submit", "go", "b1");
                return null;
            });
            onEdt(() -> {
                Component button = ((Container) exampleEditor.getInternalJEditorPane().getComponent(0)).getComponent(0);
                // Output is redirected only around the release, so only what the click prints is
                // caught. The stream autoflushes on each println.
                System.setOut(new java.io.PrintStream(printed, true));
                release(button);
                return null;
            });
        } finally {
            System.setOut(out);
            onEdt(() -> {
                example.dispose();
                return null;
            });
        }
        // After some line break, the click must print "go" and then "b1" on lines of their own.
        // The \r? accepts either line ending.
        assertTrue(printed.toString().matches("(?s).*\\ngo\\r?\\nb1\\r?\\n.*"), printed.toString());
    }

    @Test
    void referencingDocumentElementsListsTheFirstFormsControls() throws Exception {
        unnamed.ReferencingDocumentElements example = onEdt(() -> new unnamed.ReferencingDocumentElements());
        // The default editor is disposed and replaced by the example's, so useDialog and close act
        // on the example's editor.
        dispose(editor);
        editor = (HTMLEditor) field(example, "editor");
        onEdt(() -> {
            example.setVisible(true);
            return null;
        });
        useDialog(0, "okButton", "nameField", "f1");
        // a form without controls lists none
        assertEquals("", printFormElements(example));
        onEdt(() -> {
            FormFinder finder = new FormFinderHolder(editor).getCollector();
            // The caret is moved into the form so that the next text field is inserted inside it.
            editor.getInternalJEditorPane().setCaretPosition(finder.forms[0].root.getStartOffset());
            return null;
        });
        useDialog(1, "okButton", "nameField", "q");
        String listed = printFormElements(example);
        // The listing starts with the tag name "input" and includes name=q.
        assertTrue(listed.matches("(?s)input .*name=q.*"), listed);
        // once the form is gone, nothing more is listed
        onEdt(() -> {
            editor.setContent("<html><body><p>none</p></body></html>");
            return null;
        });
        // The area's text stays exactly as before: with no form in the document, the click neither
        // clears it nor adds to it.
        assertEquals(listed, printFormElements(example));
    }

    /**
     * Clicks the example's private button and reads its output area in the same event-thread task,
     * so the text is read after the click's handler has run.
     */
    static String printFormElements(unnamed.ReferencingDocumentElements example) throws Exception {
        return onEdt(() -> {
            ((AbstractButton) field(example, "printFormElements")).doClick();
            return ((JTextComponent) field(example, "outputArea")).getText();
        });
    }
}
