/*
 * Tests for opening, saving, charset handling, open-location errors and link browsing in the
 * preview, run against an HTMLEditor shown in a real JFrame. Before each test the frame and editor
 * are built on the event thread, and after each test the frame is disposed there, so every test
 * starts from a fresh editor. Some tests call the editor's jobs directly. Others click File menu
 * items, answer the modal dialogs those items open, or send mouse and hyperlink events to the
 * preview. Jobs that finish after a dialog closes are checked by polling with waitFor, which gives
 * up after ten seconds.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The File jobs, open location, the charset and link browsing in the preview,
 * on the editor as the program builds it.
 */
class FileJobsTest {

    /**
     * JUnit makes a fresh directory for each test, so saved files from one test never meet
     * another.
     */
    @TempDir
    File tempDir;

    /**
     * Both are set on the event thread in open and read by every test and helper.
     */
    JFrame frame;
    HTMLEditor editor;

    @BeforeEach
    void open() throws Exception {
        // Swing components are built on the event thread, and invokeAndWait blocks until the
        // fields are set, before the test body runs.
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            editor = new HTMLEditor();
            frame.getContentPane().add(editor);
            // A shown frame with a size lets the panes lay out, which modelToView in the link test
            // needs.
            frame.setSize(700, 500);
            frame.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        // A disposed frame no longer shows, so the window scans in clickAndAnswer do not pick it
        // up in later tests.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Looked up relative to this class's package on the test classpath; returns null when the
     * resource is absent.
     */
    static URL resource(String name) {
        return FileJobsTest.class.getResource(name);
    }

    @Test
    void openSaveAndReopenGiveTheSameText() throws Exception {
        // The URL overload of openLocation is used here, and the String path overload for the
        // reopen below; both must yield the same content.
        editor.openLocation(resource("kept.html"));
        String content = editor.getContent();
        assertTrue(content.contains("<title>Kept</title>"), content);
        assertTrue(content.contains("<foo>unknown</foo>"), content);
        assertTrue(content.contains("<!-- a note -->"), content);
        assertTrue(content.contains("<iframe src=\"second.html\">"), content);
        // the numbers the reader gives the tags stay out of the text
        assertFalse(content.contains("java.lang.Object"), content);

        File saved = new File(tempDir, "saved.html");
        editor.save(saved);
        // The saved bytes are decoded with the editor's own charset, so the comparison is of
        // characters, not of an encoding guess.
        assertEquals(content, new String(Files.readAllBytes(saved.toPath()), editor.getCharset()));
        editor.openLocation(saved.getPath());
        assertEquals(content, editor.getContent());
    }

    @Test
    void pageServedOverHttpResolvesItsImagesAgainstItsAddress() throws Exception {
        byte[] page = Files.readAllBytes(new File(resource("page.html").toURI()).toPath());
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" answers every path with the same page bytes, including the
        // /dir/page.html request.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // The base ends in a directory, so an image the page names relatively must resolve to
            // base plus pic.png, not to a file on the classpath.
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/dir/";
            editor.openLocation(base + "page.html");
            assertTrue(editor.getPlainText().contains("unknown"));
            CachedImageView[] image = new CachedImageView[1];
            SwingUtilities.invokeAndWait(() -> image[0] = findImage(editor.getInternalJEditorPane().getUI()
                    .getRootView(editor.getInternalJEditorPane())));
            assertEquals(new URL(base + "pic.png"), image[0].imageKey());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Depth-first walk of the view tree that returns the first CachedImageView in document order,
     * or null when the tree holds none.
     */
    static CachedImageView findImage(View view) {
        if (view instanceof CachedImageView) {
            return (CachedImageView) view;
        }
        for (int i = 0; i < view.getViewCount(); i++) {
            CachedImageView found = findImage(view.getView(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void fileInAnotherCharsetKeepsItsCharacters() throws Exception {
        // The Latin-1 charset is set before opening, so the file's non-ASCII bytes are read as the
        // three words checked below.
        editor.setDefaultCharset("ISO-8859-1");
        editor.openLocation(resource("latin1.html"));
        assertTrue(editor.getPlainText().contains("Caf\u00e9 \u00fcber Stra\u00dfe"), editor.getPlainText());
        File saved = new File(tempDir, "latin1.html");
        // Saving and reopening the saved copy checks that the characters also survive the editor's
        // own write.
        editor.save(saved);
        editor.openLocation(saved.getPath());
        assertTrue(editor.getPlainText().contains("Caf\u00e9 \u00fcber Stra\u00dfe"), editor.getPlainText());
    }

    @Test
    void missingFileLeavesTheDocumentAndTellsWhy() throws Exception {
        editor.setContent("<p>kept</p>");
        // The path lies in the test's temp directory and is never created, so the open must fail.
        editor.openLocation(new File(tempDir, "missing.html").getPath());
        // trim drops the line breaks the plain text carries around the paragraph.
        assertEquals("kept", editor.getPlainText().trim());
        assertTrue(editor.statusLabel.getText().contains("missing.html"));
    }

    @Test
    void fileMenuOpensThroughItsDialogsAndSaves() throws Exception {
        // open: the path dialog
        clickAndAnswer(1, dialog -> {
            ((JTextField) dialog.getContentPane().getComponent(0)).setText(resource("second.html").toString());
            ((JButton) dialog.getContentPane().getComponent(1)).doClick();
        });
        // The open goes on after the dialog closes, so the test polls for the page's text.
        waitFor(() -> editor.getPlainText().contains("Second page"));

        // new
        SwingUtilities.invokeAndWait(() -> editor.fileMenu.getItem(0).doClick());
        // Item 0 empties the document.
        assertEquals("", editor.getPlainText().trim());

        // open location: the address dialog
        clickAndAnswer(2, dialog -> {
            ((JTextField) dialog.getContentPane().getComponent(0)).setText(resource("kept.html").toString());
            ((JButton) dialog.getContentPane().getComponent(1)).doClick();
        });
        waitFor(() -> editor.getPlainText().contains("struck"));

        // save as: the file chooser
        File saved = new File(tempDir, "as.html");
        // Item 5 opens a dialog holding a JFileChooser, found by walking the dialog's components.
        clickAndAnswer(5, dialog -> {
            JFileChooser chooser = find(dialog, JFileChooser.class);
            chooser.setSelectedFile(saved);
            chooser.approveSelection();
        });
        waitFor(saved::exists);
        // the save goes on on the event thread after the file is created
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(editor.getContent(), new String(Files.readAllBytes(saved.toPath()), editor.getCharset()));

        // save: to the same file
        editor.setContent("<p>changed</p>");
        SwingUtilities.invokeAndWait(() -> editor.fileMenu.getItem(4).doClick());
        // Only the ASCII word is looked for, so decoding with the platform default is enough here.
        assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("changed"));
    }

    /**
     * Lets an answer throw checked exceptions, which a plain Runnable cannot.
     */
    interface Answer {
        void answer(JDialog dialog) throws Exception;
    }

    // clicks a File menu item whose job opens a modal dialog, and answers the dialog
    void clickAndAnswer(int item, Answer answer) throws Exception {
        // a dialog that other tests left showing is not the one this item opens
        java.util.List<Window> before = new java.util.ArrayList<>();
        // Windows already showing are recorded so that only a newly opened dialog counts.
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                before.add(window);
            }
        }
        // invokeLater, not invokeAndWait: the item's job shows a modal dialog, and doClick does
        // not return until that dialog closes.
        SwingUtilities.invokeLater(() -> editor.fileMenu.getItem(item).doClick());
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !before.contains(window)) {
                    dialog[0] = (JDialog) window;
                    return true;
                }
            }
            return false;
        });
        Exception[] failure = new Exception[1];
        // The answer runs on the event thread while the modal dialog pumps events; its exception
        // is kept and rethrown on the test thread, so a failed answer fails the test.
        SwingUtilities.invokeAndWait(() -> {
            try {
                answer.answer(dialog[0]);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        // Waits for the answer to close the dialog, so the next call does not mistake it for a new
        // one.
        waitFor(() -> !dialog[0].isShowing());
    }

    /**
     * Depth-first search of the component tree that returns the first component of the given type,
     * or null.
     */
    static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void linkClickedInThePreviewOpensItsTargetAndTheVisualEditorFollows() throws Exception {
        editor.setBrowsingInPreviewEnabled(true);
        editor.setVisualEditorFollowsPreview(true);
        editor.openLocation(resource("page.html"));
        // The tab at index 2 is selected before the preview pane is measured and clicked.
        SwingUtilities.invokeAndWait(() -> editor.getMainTabbedPane().setSelectedIndex(2));
        SwingUtilities.invokeAndWait(() -> {
            try {
                HTMLDocument document = (HTMLDocument) editor.getPreviewJEditorPane().getDocument();
                // Screen place of the start of the first A element, the link to click.
                Rectangle place = editor.getPreviewJEditorPane().modelToView(
                        document.getIterator(HTML.Tag.A).getStartOffset());
                // One pixel into the link's first character and half way down its line, so the
                // point falls inside the link text.
                int x = place.x + 1;
                int y = place.y + place.height / 2;
                // Press, release and click are sent in this order, as a real mouse click would
                // send them.
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
                    editor.getPreviewJEditorPane().dispatchEvent(new MouseEvent(editor.getPreviewJEditorPane(), id,
                            System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // With the visual editor following the preview, the followed link's page reaches the
        // editor's own text.
        waitFor(() -> editor.getPlainText().contains("Second page"));
        String preview = editor.getPreviewJEditorPane().getDocument().getText(0,
                editor.getPreviewJEditorPane().getDocument().getLength());
        assertTrue(preview.contains("Second page"), preview);
    }

    // a link to a missing page leaves the preview as it was and tells the status bar
    @Test
    void linkToAMissingPageInThePreviewReachesTheStatusBar() throws Exception {
        editor.setBrowsingInPreviewEnabled(true);
        URL missing = new File(tempDir, "missing.html").toURI().toURL();
        // The ACTIVATED event is fired straight on the pane, without any mouse events, pointing at
        // a file that was never created.
        SwingUtilities.invokeAndWait(() -> editor.getPreviewJEditorPane().fireHyperlinkUpdate(
                new HyperlinkEvent(editor.getPreviewJEditorPane(), HyperlinkEvent.EventType.ACTIVATED, missing)));
        assertTrue(editor.statusLabel.getText().contains("missing.html"), editor.statusLabel.getText());
    }

    @Test
    void frameViewOpensItsSourceInANestedEditor() throws Exception {
        editor.openLocation(resource("kept.html"));
        HTMLEditorView[] view = new HTMLEditorView[1];
        SwingUtilities.invokeAndWait(() -> {
            HTMLDocument document = (HTMLDocument) editor.getInternalJEditorPane().getDocument();
            // The element is looked up by an unknown tag named iframe, and HTML.UnknownTag
            // compares by name.
            view[0] = new HTMLEditorView(document.getElement(document.getDefaultRootElement(),
                    javax.swing.text.StyleConstants.NameAttribute, new HTML.UnknownTag("iframe")));
            // Building the component makes the nested editor load the frame's source, second.html,
            // relative to kept.html.
            view[0].createComponent();
        });
        waitFor(() -> view[0].editor.getPlainText().contains("Second page"));
    }

    /**
     * Checks the condition every 50 milliseconds and fails with "timed out" once ten seconds have
     * passed.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }
}
