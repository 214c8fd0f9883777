/*
 * Subclasses EditorHtmlWriter and changes one step: closeOutUnwantedEmbeddedTags still runs the
 * inherited logic, but any Exception it throws is dropped so writing can go on.
 */
package obnotia.administration.editors;

import java.io.Writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTMLDocument;

class TagSafeAltWriter extends EditorHtmlWriter {
    private final HTMLEditor editor;

    TagSafeAltWriter(HTMLEditor editor, Writer writer, HTMLDocument document, int i, int j) {
        super(writer, document, i, j);
        this.editor = editor;
    }

    @Override
    public void closeOutUnwantedEmbeddedTags(AttributeSet attributes) {
        // Only Exception is caught, so an Error from the superclass still reaches the caller.
        try {
            super.closeOutUnwantedEmbeddedTags(attributes);
        } catch (Exception ignored) {
        }
    }
}
