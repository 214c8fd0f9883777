/*
 * Checks the editor's start and first jobs: the application window with three tabs, a menu bar and
 * showing toolbars, the content API, typing across the visual and source tabs, the source caret
 * and undo. onEdt, newEditor and dispose are also used by the other editor tests. onEdt runs a job
 * on the event thread and returns its result, or rethrows its exception on the calling thread.
 * newEditor shows a fresh editor in its own 800×600 frame, and dispose closes that frame.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The start and the first jobs of the editor: window, tabs, typing, content API and undo.
 */
class EditorCoreTest {

    /**
     * The AtomicReferences carry the result and any exception out of the Runnable. A null result
     * is allowed, and only a recorded exception is rethrown.
     */
    static <T> T onEdt(java.util.concurrent.Callable<T> job) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(job.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static HTMLEditor newEditor() throws Exception {
        return onEdt(() -> {
            HTMLEditor editor = new HTMLEditor();
            JFrame frame = new JFrame();
            frame.getContentPane().add(editor);
            frame.setSize(800, 600);
            frame.setVisible(true);
            return editor;
        });
    }

    /**
     * Closes the window that holds the editor, so the editor must already be inside one, as
     * newEditor makes it.
     */
    static void dispose(HTMLEditor editor) throws Exception {
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(editor).dispose();
            return null;
        });
    }

    @Test
    void startOpensWindowWithEditorTabsMenusAndTrialCheck() throws Exception {
        // main takes no arguments. The window is found as a visible JFrame whose first content
        // component is an HTMLEditor, and null makes assertNotNull fail.
        HtmlEditorApp.main(new String[0]);
        HTMLEditor editor = onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isVisible() && frame instanceof JFrame
                        && ((JFrame) frame).getContentPane().getComponent(0) instanceof HTMLEditor) {
                    return (HTMLEditor) ((JFrame) frame).getContentPane().getComponent(0);
                }
            }
            return null;
        });
        assertNotNull(editor);
        assertEquals(3, onEdt(() -> editor.getMainTabbedPane().getTabCount()));
        assertNotNull(editor.getJMenuBar());
        assertTrue(onEdt(() -> editor.getEditingToolBar().isShowing() && editor.getFormattingToolBar().isShowing()));
        // the trial window was created with the editor and its check filled in the days left
        assertTrue(ListController.getCounterLabel(HTMLEditor.trialWindow).getText().matches("-?\\d+"));
        dispose(editor);
    }

    @Test
    void contentApiKeepsParagraphs() throws Exception {
        HTMLEditor editor = newEditor();
        editor.setContent("<p>a</p><p>b</p>");
        String content = editor.getContent();
        // (?s) lets .* span lines, and \s* allows the whitespace the writer puts around the
        // paragraph text.
        assertTrue(content.matches("(?s).*<p>\\s*a\\s*</p>\\s*<p>\\s*b\\s*</p>.*"), content);
        assertEquals("a\nb", editor.getPlainText().trim());
        // a new width lays the document out again without editing it
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(editor).setSize(500, 400);
            SwingUtilities.getWindowAncestor(editor).validate();
            return null;
        });
        // Five rounds of a 50 ms sleep followed by an empty event-thread job give the queued
        // layout work time to run before the edited flag is checked.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            onEdt(() -> null);
        }
        assertFalse(editor.isDocumentEdited());
        // Inserting content must change the document and set the edited flag.
        editor.insertContent("<p>c</p>");
        assertTrue(editor.getContent().matches("(?s).*<p>\\s*c\\s*</p>.*"), editor.getContent());
        assertTrue(editor.isDocumentEdited());
        dispose(editor);
    }

    // an inline fragment goes in at the caret, inside its paragraph
    @Test
    void insertContentAtTheCaretKeepsTheParagraph() throws Exception {
        HTMLEditor editor = newEditor();
        editor.setContent("<p>first</p><p>cd</p>");
        onEdt(() -> {
            // Offset 1 falls after the f of first, so the bold fragment is expected inside that
            // paragraph. The body is compared with runs of whitespace collapsed to one space.
            editor.getInternalJEditorPane().setCaretPosition(1);
            return null;
        });
        editor.insertContent("<b>INS</b>");
        String body = onEdt(() -> editor.getBodyContent().replaceAll("\\s+", " "));
        assertEquals("<p> fINSirst </p> <p> cd </p>", body.trim());
        dispose(editor);
    }

    @Test
    void typingCarriesAcrossVisualAndSourceTabs() throws Exception {
        HTMLEditor editor = newEditor();
        editor.setContent("<p>start</p>");
        onEdt(() -> {
            JEditorPane pane = editor.getInternalJEditorPane();
            // The index of start plus its 5 letters puts the caret at the end of the word, where "
            // typed" goes in.
            pane.setCaretPosition(editor.getPlainText().indexOf("start") + 5);
            pane.replaceSelection(" typed");
            // Tab 1 shows the source, and the editor state is then expected to be 1.
            editor.getMainTabbedPane().setSelectedIndex(1);
            return null;
        });
        assertEquals(1, editor.getEditorState());
        String source = onEdt(() -> editor.getSourceJEditorPane().getText());
        assertTrue(source.matches("(?s).*<p>\\s*start typed\\s*</p>.*"), source);
        onEdt(() -> {
            // Text set in the source pane is taken into the visual pane when tab 0 is selected
            // again.
            editor.getSourceJEditorPane().setText("<html><body><p>from source</p></body></html>");
            editor.getMainTabbedPane().setSelectedIndex(0);
            return null;
        });
        assertEquals("from source", editor.getPlainText().trim());
        // a look at the source leaves the edits unsaved
        onEdt(() -> {
            editor.getMainTabbedPane().setSelectedIndex(1);
            editor.getMainTabbedPane().setSelectedIndex(0);
            return null;
        });
        assertTrue(editor.isDocumentEdited());
        dispose(editor);
    }

    @Test
    void sourceCaretFollowsTheTextTypedAndInsertedBeforeIt() throws Exception {
        HTMLEditor editor = newEditor();
        // Trace: "abc" with the caret at 3; typing d gives "abcd" with the caret at 4; inserting x
        // at 0 gives "xabcd" and moves the caret to 5, with nothing selected.
        int[] caret = onEdt(() -> {
            editor.getMainTabbedPane().setSelectedIndex(1);
            JEditorPane source = editor.getSourceJEditorPane();
            source.setText("abc");
            source.setCaretPosition(3);
            source.replaceSelection("d");
            source.getDocument().insertString(0, "x", null);
            return new int[] {source.getSelectionStart(), source.getSelectionEnd()};
        });
        // typing selects nothing, and text inserted before the caret moves it on
        assertEquals(5, caret[0]);
        assertEquals(5, caret[1]);
        dispose(editor);
    }

    @Test
    void undoTakesBackATypedWord() throws Exception {
        HTMLEditor editor = newEditor();
        editor.setContent("<p>one</p>");
        onEdt(() -> {
            JEditorPane pane = editor.getInternalJEditorPane();
            pane.setCaretPosition(editor.getPlainText().indexOf("one") + 3);
            // Typing "two" after "one" gives "onetwo"; one undo must take the whole word back and
            // enable redo.
            pane.replaceSelection("two");
            return null;
        });
        assertEquals("onetwo", editor.getPlainText().trim());
        assertTrue(editor.undoAction.isEnabled());
        onEdt(() -> {
            // The action is called directly, with the visual pane as the event's source.
            editor.undoAction.actionPerformed(new ActionEvent(editor.getInternalJEditorPane(), 0, ""));
            return null;
        });
        assertEquals("one", editor.getPlainText().trim());
        assertTrue(editor.redoAction.isEnabled());
        dispose(editor);
    }
}
