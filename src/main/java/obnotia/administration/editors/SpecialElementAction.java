/*
 * Forwards special elements to the reader's addSpecialElement twice. The start call passes the
 * parsed attributes. The end call passes a fresh set holding only an ENDTAG attribute, so the
 * reader receives the close as a separate element. isSpecialTag can skip that second call, but
 * here it returns false for every tag, so each end is forwarded.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Processes special HTML elements by delegating to {@link CustomHtmlReader#addSpecialElement}.
 */
public class SpecialElementAction extends HTMLDocument.HTMLReader.TagAction {

    private final CustomHtmlReader reader;

    public SpecialElementAction(CustomHtmlReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        reader.addSpecialElement(t, a);
    }

    public void end(HTML.Tag t) {
        if (!isSpecialTag(t)) {
            MutableAttributeSet attrs = new SimpleAttributeSet();
            attrs.addAttribute(HTML.Attribute.ENDTAG, xorDecode(""));
            reader.addSpecialElement(t, attrs);
        }
    }

    // a true result suppresses the element added for the end tag
    boolean isSpecialTag(HTML.Tag t) {
        return false;
    }

    /**
     * XORs each character with a value chosen by its index modulo 5, keeping the length.
     */
    private static String xorDecode(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            c[i] = (char) (c[i] ^ ((i % 5 == 0) ? 15 :
                   ((i % 5 == 1) ? 90 :
                   ((i % 5 == 2) ? 26 :
                   ((i % 5 == 3) ? 79 : 1)))));
        }
        return new String(c);
    }
}
