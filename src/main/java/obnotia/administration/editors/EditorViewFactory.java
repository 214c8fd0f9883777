/*
 * Picks the view that draws each element of the editor's documents, keyed on the element's
 * NameAttribute, with each tag or group of tags mapped to a view class of its own. When useDefault
 * is set, or the name is no HTML.Tag, the standard HTMLFactory chooses, as it also does for any
 * tag no branch names. Tags the parser does not know go to a TagViewFactory.
 */
package obnotia.administration.editors;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * View factory of the editor's kit: the editor's own views draw each kind of
 * element of the visual and preview panes.
 */
public class EditorViewFactory extends HTMLEditorKit.HTMLFactory {

    // when set, the standard views are used
    public boolean useDefault;

    // draws custom XML tags as the grammar specification registers them
    private final TagViewFactory customTagViews = new TagViewFactory(null);

    public View create(Element element) {
        Object name = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        // Elements named by something other than an HTML.Tag, a null name included, get the
        // standard views.
        if (useDefault || !(name instanceof HTML.Tag)) {
            return super.create(element);
        }
        HTML.Tag tag = (HTML.Tag) name;
        // The PRE test must come before the IMPLIED group below, so an implied paragraph whose
        // parent is a pre gets tab stops and any other implied paragraph gets a ParagraphBox.
        if (tag == HTML.Tag.BODY) {
            return new UnboundedBlockView(this, element, View.Y_AXIS);
        } else if (tag == HTML.Tag.IMPLIED && EditorUtils.hasTag(element.getParentElement(), HTML.Tag.PRE)) {
            return new TabStopParagraphView(element);
        } else if (tag == HTML.Tag.IMPLIED || tag == HTML.Tag.P || tag == HTML.Tag.H1 || tag == HTML.Tag.H2
                || tag == HTML.Tag.H3 || tag == HTML.Tag.H4 || tag == HTML.Tag.H5 || tag == HTML.Tag.H6
                || tag == HTML.Tag.DT) {
            return new ParagraphBox(element);
        } else if (tag == HTML.Tag.HTML || tag == HTML.Tag.LI || tag == HTML.Tag.CENTER || tag == HTML.Tag.DL
                || tag == HTML.Tag.DD || tag == HTML.Tag.DIV || tag == HTML.Tag.BLOCKQUOTE || tag == HTML.Tag.PRE
                || tag == HTML.Tag.FORM) {
            return new BlockBoxView(element, View.Y_AXIS);
        } else if (tag == HTML.Tag.UL || tag == HTML.Tag.OL) {
            return new ListBlockView(element);
        } else if (tag == HTML.Tag.TABLE) {
            return new DocumentTextView(element, true);
        } else if (tag == HTML.Tag.CONTENT) {
            return new TextRunView(element);
        } else if (tag == HTML.Tag.IMG) {
            return new CachedImageView(element);
        } else if (tag == HTML.Tag.BR) {
            return new HiddenInlineView(element);
        } else if (tag == HTML.Tag.HR) {
            return new HtmlRuleView(element);
        } else if (tag == HTML.Tag.INPUT || tag == HTML.Tag.SELECT || tag == HTML.Tag.TEXTAREA) {
            return new FormFieldView(element);
        } else if (tag == HTML.Tag.OBJECT || tag == HTML.Tag.APPLET) {
            return new ObjectComponentView(element);
        } else if (tag instanceof HTML.UnknownTag) {
            // Tags the HTML parser does not know arrive as HTML.UnknownTag, and the == tests above
            // match no such object.
            return customTagViews.create(element);
        } else if (tag == HTML.Tag.TITLE || tag == HTML.Tag.META || tag == HTML.Tag.LINK || tag == HTML.Tag.STYLE
                || tag == HTML.Tag.SCRIPT || tag == HTML.Tag.AREA || tag == HTML.Tag.MAP || tag == HTML.Tag.PARAM
                || tag == HTML.Tag.COMMENT) {
            // Head elements, scripts, styles, image map parts, params and comments share this one
            // view class.
            return new HiddenComponentView(element);
        }
        // Any other HTML.Tag, such as BASE or FRAME, falls back to the standard factory.
        return super.create(element);
    }
}
