package obnotia.administration.editors;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/**
 * Base of the editor's HTML writers.
 */
public class EditorHtmlWriter extends HTMLWriter {

    boolean lineBreaksEnabled = true;

    // gives the character styles of the text as tags, spans or font tags, as
    // the editor's writing switches choose
    HtmlStyleConverter styleConverter = new HtmlStyleConverter();

    public EditorHtmlWriter(Writer writer, HTMLDocument document, int pos, int len) {
        super(writer, document, pos, len);
        styleConverter.document = document;
        // This runs in the constructor, so an override of isEnabled sees its subclass's fields not
        // yet set. The line length is large enough that no line wraps.
        if (isEnabled()) {
            setLineLength(Integer.MAX_VALUE / 2);
        }
    }

    /**
     * Whether the lines are written as they are, without wrapping.
     */
    public boolean isEnabled() {
        return false;
    }

    // the numbers the reader gives the tags it reads stay in the document
    protected void writeAttributes(AttributeSet attributes) throws IOException {
        // The keys are removed from a copy, so the document keeps them.
        MutableAttributeSet written = new SimpleAttributeSet(attributes);
        written.removeAttribute(EditorDocument.elementIndexKey);
        written.removeAttribute(EditorDocument.elementIdAttr);
        written.removeAttribute(EditorDocument.TAG_ID_ATTRIBUTE);
        written.removeAttribute(EditorDocument.customFontAttribute);
        super.writeAttributes(written);
    }

    protected void writeEmbeddedTags(AttributeSet attributes) throws IOException {
        // Character styles go through the converter, both where tags are opened and where they are
        // closed, so the two sides match.
        super.writeEmbeddedTags(styleConverter.convert(attributes, null));
    }

    protected void closeOutUnwantedEmbeddedTags(AttributeSet attributes) throws IOException {
        super.closeOutUnwantedEmbeddedTags(styleConverter.convert(attributes, null));
    }
}
