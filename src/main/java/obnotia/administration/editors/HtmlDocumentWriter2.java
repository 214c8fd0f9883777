package obnotia.administration.editors;

import java.io.Writer;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/**
 * Base of the editor's HTML writers.
 */
public class HtmlDocumentWriter2 extends HTMLWriter {

    boolean lineBreaksEnabled = true;

    public HtmlDocumentWriter2(Writer writer, HTMLDocument document, int pos, int len) {
        super(writer, document, pos, len);
    }

    public boolean isEnabled() {
        return false;
    }
}
