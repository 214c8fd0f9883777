/*
 * Subclasses EditorHtmlWriter, handing the writer, document and two ints straight to its
 * constructor, and overrides isEnabled so it returns true every time.
 */
package obnotia.administration.editors;

import java.io.Writer;

import javax.swing.text.html.HTMLDocument;

class PlainTextWriter extends EditorHtmlWriter {
    private final HTMLEditor editor;

    PlainTextWriter(HTMLEditor editor, Writer writer, HTMLDocument document, int i, int j) {
        super(writer, document, i, j);
        this.editor = editor;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
