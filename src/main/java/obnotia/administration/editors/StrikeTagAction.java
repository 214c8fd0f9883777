package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * HTML action implementation
 */
class StrikeTagAction extends HTMLDocument.HTMLReader.TagAction {
    /**
     * Outer instance reference
     */
    private final CustomHtmlReader outer;

    StrikeTagAction(final CustomHtmlReader reader) {
        reader.super();
        outer = reader;
    }

    /**
     * Starts processing the tag.
     *
     * @param t The HTML tag to process.
     */
    public void start(final HTML.Tag t, final MutableAttributeSet a) {
        // Global flags select which checks run; in the usual mode (0) the end tag,
        // the tag counter and the implied attribute are all handled.
        final int mode = EditorFlags.controlMode;
        MutableAttributeSet attributes = a;
        Object key = HTML.Attribute.ENDTAG;
        if (mode == 0) {
            if (attributes.getAttribute(key) != null) {
                CustomHtmlReader.popCharStyle(outer);
                return;
            }
            CustomHtmlReader.pushCharStyle(outer);
            CustomHtmlReader.getEditor(outer).tagCounter++;
            a.addAttribute(EditorDocument.TAG_ID_ATTRIBUTE, new Integer(CustomHtmlReader.getEditor(outer).tagCounter));
            attributes = a;
            key = HTMLEditorKit.ParserCallback.IMPLIED;
        }
        boolean defined = attributes.isDefined(key);
        if (mode == 0) {
            if (defined) {
                a.removeAttribute(HTMLEditorKit.ParserCallback.IMPLIED);
            }
            defined = HTMLEditor.controlFlag;
        }
        if (!defined) {
            CustomHtmlReader.getCharAttr(outer).addAttribute(HTML.Tag.STRIKE, a.copyAttributes());
        }
        if (t == HTML.Tag.S) {
            CustomHtmlReader.getEditor(outer).getStyleSheet().addCSSAttribute(
                    CustomHtmlReader.getCharAttr(outer),
                    CSS.Attribute.TEXT_DECORATION,
                    decode(""));
        }
    }

    /**
     * Ends processing the tag.
     *
     * @param t the HTML tag to process
     */
    public void end(final HTML.Tag t) {
        CustomHtmlReader.popCharStyle(outer);
    }

    /**
     * Decrypts string
     *
     * @param se String to decrypt
     * @return decryption result
     */
    private static String decode(final String se) {
        final char[] c = se.toCharArray();
        int j = 0;
        while (j < c.length) {
            final int mask;
            switch (j % 5) {
                case 0:
                    mask = 29;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 124;
                    break;
                default:
                    mask = 35;
                    break;
            }
            c[j] = (char) (c[j] ^ mask);
            j++;
        }
        return new String(c);
    }

}
