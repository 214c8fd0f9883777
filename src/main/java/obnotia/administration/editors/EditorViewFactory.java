package obnotia.administration.editors;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * View factory of the editor's kit.
 */
public class EditorViewFactory extends HTMLEditorKit.HTMLFactory {

    // when set, the standard views are used
    public boolean useDefault;

    public View create(Element element) {
        Object tag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        if (!useDefault && (tag == HTML.Tag.INPUT || tag == HTML.Tag.SELECT || tag == HTML.Tag.TEXTAREA)) {
            return new FormFieldView(element);
        }
        return super.create(element);
    }
}
