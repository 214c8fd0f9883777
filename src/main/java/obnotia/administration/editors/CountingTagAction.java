/*
 * Keeps a character style on the reader's stack for each opening tag and drops it at the closing
 * marker, numbering tags on the editor's counter along the way. A start call without an ENDTAG
 * attribute pushes a style and stores a copy of the tag's attributes under the tag key. A start
 * call with ENDTAG removes the tag and pops the style. end resets the reader's text length.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Character tag action that numbers each tag it sees and records whether an end tag was met.
 */
public class CountingTagAction extends HTMLDocument.HTMLReader.TagAction {
    private final CustomHtmlReader reader;
    /**
     * Set once start meets an ENDTAG attribute and never cleared in this class, so it stays true
     * for the rest of this action's life.
     */
    boolean endTagSeen;

    public CountingTagAction(CustomHtmlReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
        endTagSeen = false;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        if (ControlFlags.state == 0) {
            if (a.getAttribute(HTML.Attribute.ENDTAG) == null) {
                reader.textLength = 0;
            }
            // When ControlFlags.state is 0, every start call bumps the shared counter and tags the
            // attributes with it, whether or not it is a closing marker; a counter at 4 gives this
            // element 5.
            CustomHtmlReader.getEditor(reader).elementCounter++;
            a.addAttribute(EditorDocument.elementIndexKey, new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
        }
        Object ob = a.getAttribute(HTML.Attribute.ENDTAG);
        if (ob == null) {
            CustomHtmlReader.pushCharStyle(reader);
            MutableAttributeSet mattr = CustomHtmlReader.getCharAttr(reader);
            mattr.addAttribute(t, a.copyAttributes());
            return;
        }
        endTagSeen = true;
        CustomHtmlReader.getCharAttr(reader).removeAttribute(t);
        CustomHtmlReader.popCharStyle(reader);
    }

    public void end(HTML.Tag t) {
        if (ControlFlags.state == 0 && reader.textLength == 0 && endTagSeen) {
            // builds a one-space buffer that is not used further
            (new char[1])[0] = ' ';
        }

        reader.textLength = 0;
    }
}
