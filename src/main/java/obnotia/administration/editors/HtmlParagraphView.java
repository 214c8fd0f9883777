/*
 * Swing HTML paragraph view subclassed unchanged; the constructor only forwards the element.
 */
package obnotia.administration.editors;

import javax.swing.text.Element;
import javax.swing.text.html.ParagraphView;

public class HtmlParagraphView extends ParagraphView {
    public HtmlParagraphView(Element elem) {
        super(elem);
    }
}
