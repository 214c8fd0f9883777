/*
 * Drives the customization demo's buttons and check boxes on the event thread and checks what each
 * one does to the demo's HTMLEditor and its event log, then opens the trial window from the About
 * item and closes it. click puts text in the demo's input field before it presses a button, so
 * each button reads that text. tick presses a check box by its index. answerMessage is started
 * before the click that shows a message, so its polling thread is already running when the dialog
 * appears.
 */
package obnotia.administration.editors;

import static obnotia.administration.editors.EditorCoreTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The customization demo, the translation file and the trial/About window.
 */
class CustomizationDemoTest {

    /**
     * Sets the input first, then clicks the component at index button of the button panel; indices
     * follow the panel's component order from 0.
     */
    static void click(HTMLEditorCustomizationDemo demo, int button, String input) throws Exception {
        onEdt(() -> {
            demo.input.setText(input);
            ((AbstractButton) demo.buttons.getComponent(button)).doClick();
            return null;
        });
    }

    static void tick(HTMLEditorCustomizationDemo demo, int box) throws Exception {
        onEdt(() -> {
            ((AbstractButton) demo.checkBoxes.getComponent(box)).doClick();
            return null;
        });
    }

    // presses the OK button of the message dialog that opens next
    static void answerMessage() {
        // Polls every 100 ms for up to 100 tries (about ten seconds). On the event thread it
        // disposes any showing JDialog whose first content component is a JOptionPane. It stops
        // after the first round that finds one, and it stops quietly on any exception, such as an
        // interrupt.
        new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(100);
                    // A one-element array, because the lambda cannot assign a local variable of
                    // the enclosing method.
                    boolean[] done = {false};
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            if (window.isShowing() && window instanceof JDialog
                                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                                window.dispose();
                                done[0] = true;
                            }
                        }
                    });
                    if (done[0]) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }).start();
    }

    @Test
    void everyButtonAndCheckBoxChangesTheEditorAndTheLogRecordsDocumentEvents() throws Exception {
        HTMLEditorCustomizationDemo demo = onEdt(() -> {
            HTMLEditorCustomizationDemo d = new HTMLEditorCustomizationDemo();
            d.setVisible(true);
            return d;
        });
        HTMLEditor editor = demo.editor;
        // Button 4 replaces the content with the input and button 5 adds to it; the log must then
        // mention hasBeenDone, and its text goes into the failure message.
        click(demo, 4, "<p>Hello</p>");
        assertEquals("Hello", editor.getPlainText().trim());
        click(demo, 5, "<p>More</p>");
        assertTrue(editor.getPlainText().contains("More"));
        assertTrue(demo.eventLog.getText().contains("hasBeenDone"), demo.eventLog.getText());
        click(demo, 6, "");
        assertTrue(demo.eventLog.getText().contains("<html>"));
        click(demo, 7, "");
        click(demo, 8, "");
        // After buttons 7 and 8 the log must end with the two paragraphs' text, More on one line
        // and Hello on the next.
        assertTrue(demo.eventLog.getText().trim().endsWith("More\nHello"), demo.eventLog.getText());
        click(demo, 9, "status");
        assertEquals("status", editor.statusLabel.getText());
        click(demo, 10, "<plain>");
        assertTrue(editor.getPlainText().contains("<plain>"));
        // The count taken before button 11 shows that it adds exactly one toolbar component.
        int buttons = editor.getEditingToolBar().getComponentCount();
        click(demo, 11, "");
        assertEquals(buttons + 1, editor.getEditingToolBar().getComponentCount());

        // removal names labels: an empty list removes nothing
        click(demo, 1, "");
        click(demo, 2, "");
        click(demo, 3, "");
        assertEquals(8, editor.getJMenuBar().getMenuCount());
        assertEquals(buttons + 1, editor.getEditingToolBar().getComponentCount());
        // Labels one menu, the first edit-menu item and the button inside the first toolbar
        // component as Named, so the removal buttons have a match. Buttons 1 to 3 then take away
        // one menu (8 to 7), even with Other in the list, one edit item, and the component that
        // button 11 added.
        onEdt(() -> {
            editor.getJMenuBar().getMenu(2).setText("Named");
            editor.editMenu.getItem(0).setText("Named");
            ((AbstractButton) ((java.awt.Container) editor.getEditingToolBar().getComponent(0)).getComponent(0)).setToolTipText("Named");
            return null;
        });
        int items = editor.editMenu.getItemCount();
        click(demo, 1, "Other, Named");
        click(demo, 2, "Named");
        click(demo, 3, "Named");
        assertEquals(7, editor.getJMenuBar().getMenuCount());
        assertEquals(items - 1, editor.editMenu.getItemCount());
        assertEquals(buttons, editor.getEditingToolBar().getComponentCount());

        // The file maps a key to Translated; button 12 loads it from its file URL, and the lookup
        // must give the translated value.
        File translation = File.createTempFile("translation", ".properties");
        Files.writeString(translation.toPath(), "=Translated\n");
        click(demo, 12, translation.toURI().toString());
        assertEquals("Translated", editor.getTranslatedString(""));

        // Button 0 clears the document, so its content must be empty once the message is answered.
        answerMessage();
        click(demo, 0, "");
        assertEquals("", editor.getPlainText().trim());

        // Boxes 0 to 5 hide, in turn, the menu bar, popup menu, toolbar, source editor, preview
        // and status bar.
        for (int box = 0; box < 6; box++) {
            tick(demo, box);
        }
        assertNull(editor.getJMenuBar());
        assertFalse(editor.popupMenuVisible || editor.toolBarVisible || editor.isSourceEditorVisible()
                || editor.isPreviewVisible() || editor.statusBarVisible);
        // Box 6 sets the editor state to 1; ticking it again and then ticking box 7 gives state 2
        // with a read-only pane.
        tick(demo, 6);
        assertEquals(1, editor.getEditorState());
        tick(demo, 6);
        tick(demo, 7);
        assertEquals(2, editor.getEditorState());
        assertFalse(editor.getInternalJEditorPane().isEditable());
        onEdt(() -> {
            demo.dispose();
            return null;
        });
    }

    /**
     * The first Help item opens the trial window; the second button of the window's second content
     * panel must hide it again.
     */
    @Test
    void aboutItemShowsTheTrialWindowAndItsSecondButtonHidesIt() throws Exception {
        HTMLEditor editor = EditorCoreTest.newEditor();
        onEdt(() -> {
            editor.helpMenu.getItem(0).doClick();
            return null;
        });
        assertTrue(HTMLEditor.trialWindow.isVisible());
        onEdt(() -> {
            ((AbstractButton) ((java.awt.Container) HTMLEditor.trialWindow.getContentPane().getComponent(1)).getComponent(1)).doClick();
            return null;
        });
        assertFalse(HTMLEditor.trialWindow.isVisible());
        EditorCoreTest.dispose(editor);
    }
}
