package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

class UnderlineTagAction extends HTMLDocument.HTMLReader.TagAction {
    /**
     * Outer instance reference.
     */
    private final CustomHtmlReader outer;

    /**
     * Creates new action instance.
     *
     * @param reader Custom HTML reader instance
     */
    UnderlineTagAction(final CustomHtmlReader reader) {
        reader.super();
        outer = reader;
    }

    /**
     * Starts processing the tag.
     *
     * @param t The HTML tag to process.
     */
    public void start(HTML.Tag t, MutableAttributeSet a) {
        // Global flags select which checks run; in the usual mode (0) the end tag,
        // the tag counter and the implied attribute are all handled.
        int mode = EditorFlags.controlMode;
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
            if (defined) a.removeAttribute(HTMLEditorKit.ParserCallback.IMPLIED);
            defined = HTMLEditor.controlFlag;
        }
        if (!defined) CustomHtmlReader.getCharAttr(outer).addAttribute(t, a.copyAttributes());
        if (t == HTML.Tag.U) {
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
    public void end(HTML.Tag t) {
        CustomHtmlReader.popCharStyle(outer);
    }

    /**
     * Decrypts string
     *
     * @param se String to decrypt
     * @return decryption result
     */
    private static String decode(final String se) {
        char[] c = se.toCharArray();
        int i = 0;
        while (i < c.length) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 54;
                    break;
                default:
                    mask = 7;
                    break;
            }
            c[i] = (char) (c[i] ^ mask);
            i++;
        }
        return new String(c);
    }
}
