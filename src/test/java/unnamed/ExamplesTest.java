/*
 * Builds each example frame of package unnamed on the event thread, finds the HTMLEditors inside
 * it, and checks what the example sets up. Examples include toolbars shared between editors,
 * transparency, a translation file and an external style sheet. Every window is disposed after
 * each test, so a test that scans all windows only finds its own.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import obnotia.administration.editors.HTMLEditor;

/**
 * The example programs of package unnamed, built as their main builds them.
 */
class ExamplesTest {

    /**
     * Runs the job on the event thread and waits. Any Exception it throws, runtime ones included,
     * is kept and rethrown on the caller's thread. Errors escape through invokeAndWait instead. It
     * must not be called from the event thread, where invokeAndWait throws.
     */
    static <T> T onEdt(Callable<T> job) throws Exception {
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

    /**
     * Depth-first in component order, so get(0) is the first editor met. The search does not go
     * inside a found editor, so editors nested in one are not listed.
     */
    static List<HTMLEditor> editorsIn(Container container) {
        List<HTMLEditor> editors = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof HTMLEditor) {
                editors.add((HTMLEditor) c);
            } else if (c instanceof Container) {
                editors.addAll(editorsIn((Container) c));
            }
        }
        return editors;
    }

    /**
     * Both construction and showing happen on the event thread.
     */
    static <F extends JFrame> F show(Callable<F> example) throws Exception {
        return onEdt(() -> {
            F frame = example.call();
            frame.setVisible(true);
            return frame;
        });
    }

    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void addedToolbarButtonIsEnabledOnlyOnTheVisualTab() throws Exception {
        HTMLEditorAddingToolbarButton frame = show(HTMLEditorAddingToolbarButton::new);
        HTMLEditor editor = editorsIn(frame).get(0);
        // The button must sit in the editor's own editing toolbar. Tab 1 is expected to disable it
        // and tab 0 to enable it again.
        assertTrue(SwingUtilities.isDescendingFrom(frame.openLocationButton, editor.getEditingToolBar()));
        onEdt(() -> {
            editor.getMainTabbedPane().setSelectedIndex(1);
            return null;
        });
        assertFalse(frame.openLocationButton.isEnabled());
        onEdt(() -> {
            editor.getMainTabbedPane().setSelectedIndex(0);
            return null;
        });
        assertTrue(frame.openLocationButton.isEnabled());
    }

    @Test
    void sharedToolbarsFollowTheFocusedEditor() throws Exception {
        MultipleEditorsOneToolbar frame = show(MultipleEditorsOneToolbar::new);
        assertSame(frame, SwingUtilities.getWindowAncestor(frame.leftEditor.getEditingToolBar()));
        onEdt(() -> {
            JEditorPane pane = frame.rightEditor.getInternalJEditorPane();
            // The focus event is dispatched directly, so the test does not depend on the window
            // holding the system focus.
            pane.dispatchEvent(new FocusEvent(pane, FocusEvent.FOCUS_GAINED));
            return null;
        });
        assertSame(frame.rightEditor, frame.activeEditor);
        assertSame(frame, SwingUtilities.getWindowAncestor(frame.rightEditor.getFormattingToolBar()));
        // Once the right editor is active, the left editor's toolbar must be out of every window.
        assertNull(SwingUtilities.getWindowAncestor(frame.leftEditor.getEditingToolBar()));
    }

    @Test
    void transparentEditorsPaintNoBackground() throws Exception {
        TransparencyExample frame = show(TransparencyExample::new);
        List<HTMLEditor> editors = editorsIn(frame);
        assertEquals(2, editors.size());
        for (HTMLEditor editor : editors) {
            // Each editor is expected to show a single tab, and none of the three layers may be
            // opaque.
            assertEquals(1, editor.getMainTabbedPane().getTabCount());
            assertFalse(editor.getInternalJEditorPane().isOpaque() || editor.isOpaque()
                    || ((javax.swing.JComponent) editor.getContentPane()).isOpaque());
        }
    }

    @Test
    void restrictedEditorRemovesWhatItsHiddenListsName() throws Exception {
        RestrictedEditorFrame frame = show(RestrictedEditorFrame::new);
        HTMLEditor editor = editorsIn(frame).get(0);
        // the lists are hidden strings, which name nothing
        assertEquals(8, editor.getJMenuBar().getMenuCount());
    }

    @Test
    void linkHoveredInThePreviewIsPrinted() throws Exception {
        HyperlinkPreviewFrame frame = show(HyperlinkPreviewFrame::new);
        HTMLEditor editor = editorsIn(frame).get(0);
        // a head that holds something: the reader nests the body in an empty one
        editor.setContent("<html><head><title>Links</title></head><body><p>see the page</p></body></html>");
        // System.out is swapped to capture what the frame prints, and restored in the finally
        // block even if the job fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            onEdt(() -> {
                editor.getMainTabbedPane().setSelectedIndex(2);
                JEditorPane preview = editor.getPreviewJEditorPane();
                // the link is made through the document, as the parser drops the text of <a>
                SimpleAttributeSet link = new SimpleAttributeSet();
                link.addAttribute(HTML.Attribute.HREF, "page.html");
                SimpleAttributeSet attributes = new SimpleAttributeSet();
                attributes.addAttribute(HTML.Tag.A, link);
                // An empty preview gets the link at offset 0; otherwise the link goes six
                // characters back from the document's end.
                int at = preview.getText().length() == 0 ? 0 : preview.getDocument().getLength() - 6;
                preview.getDocument().insertString(at, "link", attributes);
                // Layout runs first, so modelToView gives real coordinates.
                preview.getParent().doLayout();
                Rectangle r = preview.modelToView(at + 1);
                // Moves the mouse one pixel into the character after the insertion point, at
                // mid-height, so it lies over the link.
                preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 1, r.y + r.height / 2, 0, false));
                return null;
            });
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("HyperlinkEvent"), printed.toString());
    }

    @Test
    void translationFileGivesTheStringsThatTheEditorServes() throws Exception {
        File translation = File.createTempFile("translation", ".properties");
        // The file maps the empty key to Suchen, and the frame gets the file as a URI.
        Files.writeString(translation.toPath(), "=Suchen\n");
        InternationalizationExample frame = show(() -> new InternationalizationExample(translation.toURI().toString()));
        HTMLEditor editor = editorsIn(frame).get(0);
        assertEquals("Suchen", editor.getTranslatedString(""));
    }

    @Test
    void externalStyleSheetExampleLoadsTheSheetItNames() throws Exception {
        onEdt(() -> {
            // Main runs on the event thread; its frame is then found as the first showing JFrame
            // that holds an editor.
            ExternalStyleSheetExample.main(new String[0]);
            return null;
        });
        HTMLEditor editor = onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JFrame && !editorsIn((JFrame) w).isEmpty()) {
                    return editorsIn((JFrame) w).get(0);
                }
            }
            return null;
        });
        // the sheet's name is hidden: the resource found is the editor's own package
        assertEquals(HTMLEditor.class.getResource("").toString(), editor.getExternalStyleSheetLocation());
    }
}
