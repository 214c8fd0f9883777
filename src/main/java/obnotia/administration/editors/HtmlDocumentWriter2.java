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
public class HtmlDocumentWriter2 extends HTMLWriter {

    boolean lineBreaksEnabled = true;

    public HtmlDocumentWriter2(Writer writer, HTMLDocument document, int pos, int len) {
        super(writer, document, pos, len);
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
        MutableAttributeSet written = new SimpleAttributeSet(attributes);
        written.removeAttribute(EditorDocument.elementIndexKey);
        written.removeAttribute(EditorDocument.elementIdAttr);
        written.removeAttribute(EditorDocument.TAG_ID_ATTRIBUTE);
        written.removeAttribute(EditorDocument.customFontAttribute);
        super.writeAttributes(written);
    }
}
