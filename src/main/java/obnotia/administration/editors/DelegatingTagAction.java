/*
 * Passes every start and end callback straight to the reader's addStartElement and addEndElement,
 * adding no state or checks of its own, so elements reach the reader exactly as the parser
 * delivers them.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * A TagAction that delegates to the reader's {@link CustomHtmlReader#addStartElement}
 * and {@link CustomHtmlReader#addEndElement} methods.
 */
public class DelegatingTagAction extends HTMLDocument.HTMLReader.TagAction {
    private final CustomHtmlReader reader;

    public DelegatingTagAction(CustomHtmlReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        reader.addStartElement(t, a);
    }

    public void end(HTML.Tag t) {
        reader.addEndElement(t);
    }
}
