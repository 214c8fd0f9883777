/*
 * Tests that the editor reads HTML into its document and writes it back out. They cover a style
 * block becoming stylesheet rules, text after the closing tags, writing one element alone, writing
 * without line wrapping, a source tab that shows only the body, and the file chooser's filters. A
 * new editor is built on the event dispatch thread before every test, and the test bodies then
 * call it from the test thread.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.StringWriter;

import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import obnotia.administration.editors.filechooser.HtmlFileChooser;

/**
 * The reader's and the writers' rules, on documents the editor reads or
 * builds through its API.
 */
class ReadingWritingTest {

    /**
     * Replaced before every test, so no content or settings carry over from one test to the next.
     */
    HTMLEditor editor;

    @BeforeEach
    void create() throws Exception {
        // invokeAndWait blocks until the editor exists, so the field is set before the test body
        // reads it.
        SwingUtilities.invokeAndWait(() -> editor = new HTMLEditor());
    }

    HTMLDocument document() {
        // The visual pane's document is cast to HTMLDocument; any other document type would throw
        // ClassCastException here.
        return (HTMLDocument) editor.getInternalJEditorPane().getDocument();
    }

    @Test
    void styleBlockBecomesRulesOfTheDocument() {
        editor.setContent("<html><head><style>p.note { color: #00ff00 }</style></head>"
                + "<body><p class=\"note\">green</p></body></html>");
        HTMLDocument document = document();
        // getRule("p.note") returns the selector's attributes, and getForeground turns them into a
        // Color; #00ff00 is red 0, green 255, blue 0, which equals Color.green.
        Color color = document.getStyleSheet().getForeground(
                document.getStyleSheet().getRule("p.note"));
        assertEquals(Color.green, color);
        assertTrue(editor.getContent().contains("green"));
    }

    // the end tags close the body and the document: what follows them makes no element of its own
    @Test
    void endTagsCloseTheBodyAndTheDocument() {
        editor.setContent("<html><body><p>x</p></body></html>tail");
        String content = editor.getContent();
        // If the trailing text opened a second document, "<html>" would appear twice and its first
        // and last index would differ; the content is passed as the failure message.
        assertEquals(content.indexOf("<html>"), content.lastIndexOf("<html>"), content);
    }

    @Test
    void rangeWriterWritesTheElementAlone() {
        editor.setContent("<p>first</p><p>second</p>");
        HTMLDocument document = document();
        // The offset of "second" in the plain text is used as a document offset, so
        // getParagraphElement returns the second paragraph.
        String second = EditorUtils.getElementContent(document.getParagraphElement(
                editor.getPlainText().indexOf("second")));
        assertTrue(second.contains("second"), second);
        assertFalse(second.contains("first"), second);
        // No "body" in the result shows that the element was written without the surrounding
        // document.
        assertFalse(second.contains("body"), second);
    }

    @Test
    void noWrapWriterKeepsLongLinesWhole() throws Exception {
        StringBuilder words = new StringBuilder();
        // Forty words "word0 " to "word39 " make 270 characters in a single paragraph.
        for (int i = 0; i < 40; i++) {
            words.append("word").append(i).append(' ');
        }
        editor.setContent("<p>" + words + "</p>");
        HTMLDocument document = document();
        StringWriter wrapped = new StringWriter();
        // Both writers cover the whole document, from offset 0 to its length.
        new EditorHtmlWriter(wrapped, document, 0, document.getLength()).write();
        StringWriter whole = new StringWriter();
        new NoWrapTextWriter(editor, whole, document, 0, document.getLength()).write();
        // trim drops the last space; the wrapping writer breaks the run somewhere, so the unbroken
        // text is not found.
        assertFalse(wrapped.toString().contains(words.toString().trim()));
        assertTrue(whole.toString().contains(words.toString().trim()), whole.toString());
    }

    @Test
    void sourceTabCanShowTheBodyAlone() throws Exception {
        editor.setShowBodyContentOnlyInSource("true");
        editor.setContent("<html><head><style>p.note { color: #00ff00 }</style></head><body><p>body text</p></body></html>");
        // Selecting the source tab fills the source pane from the document.
        SwingUtilities.invokeAndWait(() -> editor.getMainTabbedPane().setSelectedIndex(1));
        String source = editor.getSourceJEditorPane().getText();
        assertFalse(source.contains("<html>"), source);
        assertTrue(source.contains("body text"), source);
        // the head stays in the document that is saved from the tab, and that the tab gives back
        assertTrue(editor.getContent().contains("p.note"), editor.getContent());
        // Returning to the visual tab carries the source text back into the document, and the head
        // must survive that round trip.
        SwingUtilities.invokeAndWait(() -> editor.getMainTabbedPane().setSelectedIndex(0));
        assertEquals("body text", editor.getPlainText().trim());
        assertTrue(editor.getContent().contains("p.note"), editor.getContent());
    }

    @Test
    void fileChooserShowsDocumentsOrImages() {
        HtmlFileChooser chooser = new HtmlFileChooser();
        // The default filter accepts documents but not images.
        assertTrue(chooser.getFileFilter().accept(new File("a.html")));
        assertFalse(chooser.getFileFilter().accept(new File("a.png")));
        // With the single-extension filter the choice flips: images pass and documents do not.
        chooser.useSingleExtensionFilter();
        assertTrue(chooser.getFileFilter().accept(new File("a.png")));
        assertFalse(chooser.getFileFilter().accept(new File("a.html")));
        // After clearFilters the filter accepts any file, even a .txt.
        chooser.clearFilters();
        assertTrue(chooser.getFileFilter().accept(new File("a.txt")));
    }
}
