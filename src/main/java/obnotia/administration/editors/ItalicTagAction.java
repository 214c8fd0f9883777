package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Handles character tags such as I through {@link CustomHtmlReader},
 * adding a CSS font style for the I tag.
 */
class ItalicTagAction extends HTMLDocument.HTMLReader.TagAction {
    private final CustomHtmlReader reader;

    ItalicTagAction(CustomHtmlReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        Object ob;
        ob = a.getAttribute(HTML.Attribute.ENDTAG);
        if (ControlFlags.state == 0) {
            if (ob != null) {
                CustomHtmlReader.popCharStyle(reader);
            } else {
                CustomHtmlReader.pushCharStyle(reader);
                CustomHtmlReader.getEditor(reader).elementCounter++;
                a.addAttribute(EditorDocument.elementIndexKey, new Integer(CustomHtmlReader.getEditor(reader).elementCounter));

                if (ControlFlags.state == 0) {
                    // o first records whether IMPLIED is present and is then reused for the ignore
                    // flag, so with state 0 the storing step depends only on
                    // HTMLEditor.ignoreCharacterTags.
                    boolean o = a.isDefined(HTMLEditorKit.ParserCallback.IMPLIED);
                    if (ControlFlags.state == 0) {
                        if (o) {
                            a.removeAttribute(HTMLEditorKit.ParserCallback.IMPLIED);
                        }
                        o = HTMLEditor.ignoreCharacterTags;
                    }
                    if (!o) {
                        CustomHtmlReader.getCharAttr(reader).addAttribute(t, a.copyAttributes());
                    }
                }

                // This check sits outside the ignore-flag branch, so italic styling is added even
                // when the tag's attributes are not stored.
                if (t == HTML.Tag.I) {
                    CustomHtmlReader.getEditor(reader).getStyleSheet().addCSSAttribute(CustomHtmlReader.getCharAttr(reader), CSS.Attribute.FONT_STYLE, xorDecode(""));
                }
            }
        }
    }

    public void end(HTML.Tag t) {
        CustomHtmlReader.popCharStyle(reader);
    }

    /**
     * Uses the same per-index five-value XOR as the other actions, with its own values, and keeps
     * the length.
     */
    private static String xorDecode(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            c[i] = (char) (c[i] ^ ((i % 5 == 0) ? 77 :
                   ((i % 5 == 1) ? 25 :
                   ((i % 5 == 2) ? 102 :
                   ((i % 5 == 3) ? 43 : 87)))));
        }
        return new String(c);
    }
}
