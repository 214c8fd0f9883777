/*
 * Turns FONT-style opening tags into character attributes on the reader's style stack. Face, size
 * and color become CSS font-family, font-size and color entries through the editor's style sheet.
 * An opening start call pushes a style, numbers the tag and stores a copy of its attributes under
 * the FONT key, merging into any FONT set already there. A start carrying ENDTAG pops instead, and
 * end pops as well.
 */
package obnotia.administration.editors;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Processes font HTML tags, turning the FONT face, size and color into CSS attributes
 * of the character style kept by {@link CustomHtmlReader}.
 */
class FontTagAction extends HTMLDocument.HTMLReader.TagAction {
    private final CustomHtmlReader reader;

    FontTagAction(CustomHtmlReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        Object ob;
        // ENDTAG marks a start call that stands for a closing tag; it is read before any attribute
        // is changed.
        ob = a.getAttribute(HTML.Attribute.ENDTAG);
        if (ControlFlags.state == 0) {
            if (ob != null) {
                CustomHtmlReader.popCharStyle(reader);
            } else {
                CustomHtmlReader.pushCharStyle(reader);
                CustomHtmlReader.getEditor(reader).elementCounter++;
                a.addAttribute(EditorDocument.elementIndexKey, new Integer(CustomHtmlReader.getEditor(reader).elementCounter));

                if (ControlFlags.state == 0) {
                    // The parser's IMPLIED marker is stripped before copying, so it never reaches
                    // the stored font attributes.
                    if (a.isDefined(HTMLEditorKit.ParserCallback.IMPLIED)) {
                        a.removeAttribute(HTMLEditorKit.ParserCallback.IMPLIED);
                    }
                    MutableAttributeSet b = (MutableAttributeSet) a.copyAttributes();
                    if (ControlFlags.state == 0 && reader.defaultAttributes != null) {
                        // When the reader's default attributes are set, they go under the STYLE
                        // key of the current character style.
                        CustomHtmlReader.getCharAttr(reader).addAttribute(HTML.Attribute.STYLE, reader.defaultAttributes);
                    }
                    if (ControlFlags.state == 0 && t == HTML.Tag.FONT) {
                        ob = a.getAttribute(HTML.Attribute.FACE);
                        if (ControlFlags.state == 0 && ob != null) {
                            CustomHtmlReader.getEditor(reader).getStyleSheet().addCSSAttribute(CustomHtmlReader.getCharAttr(reader), CSS.Attribute.FONT_FAMILY,
                                a.getAttribute(HTML.Attribute.FACE).toString());
                        }
                        ob = a.getAttribute(HTML.Attribute.SIZE);
                        if (ControlFlags.state == 0 && ob != null) {
                            // The HTML size value is mapped by the style sheet's getPointSize, and
                            // the float result is turned into text for the CSS font-size entry.
                            CustomHtmlReader.getEditor(reader).getStyleSheet().addCSSAttribute(CustomHtmlReader.getCharAttr(reader), CSS.Attribute.FONT_SIZE, Float.toString(
                                CustomHtmlReader.getEditor(reader).getStyleSheet().getPointSize(a.getAttribute(HTML.Attribute.SIZE).toString())) + xorDecode(""));
                        }
                        ob = a.getAttribute(HTML.Attribute.COLOR);
                        if (ControlFlags.state == 0 && ob != null) {
                            CustomHtmlReader.getEditor(reader).getStyleSheet().addCSSAttribute(CustomHtmlReader.getCharAttr(reader), CSS.Attribute.COLOR,
                                a.getAttribute(HTML.Attribute.COLOR).toString());
                        }
                    }

                    ob = CustomHtmlReader.getCharAttr(reader);
                    if (ControlFlags.state == 0) {
                        ob = ((MutableAttributeSet) ob).getAttribute(HTML.Tag.FONT);
                    }
                    // With no FONT entry yet in the current style, the copied tag attributes are
                    // stored as they are, after a fresh counter value replaces the index copied
                    // from a.
                    if (ControlFlags.state == 0 && ob == null) {
                        CustomHtmlReader.getEditor(reader).elementCounter++;
                        b.addAttribute(EditorDocument.elementIndexKey, new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
                        CustomHtmlReader.getCharAttr(reader).addAttribute(HTML.Tag.FONT, b);
                        return;
                    }
                    // An enclosing FONT entry is copied and the new attributes are laid over it.
                    // For nested fonts, an inner color overrides the outer one, while an outer
                    // face that the inner tag lacks is kept.
                    MutableAttributeSet d = (MutableAttributeSet) ((MutableAttributeSet) CustomHtmlReader.getCharAttr(reader).getAttribute(HTML.Tag.FONT)).copyAttributes();
                    d.addAttributes(b);
                    CustomHtmlReader.getEditor(reader).elementCounter++;
                    b.addAttribute(EditorDocument.elementIndexKey, new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
                    CustomHtmlReader.getCharAttr(reader).addAttribute(HTML.Tag.FONT, d);
                }
            }
        }
    }

    public void end(HTML.Tag t) {
        CustomHtmlReader.popCharStyle(reader);
    }

    /**
     * Returns a string of the same length, each character XORed with one of five values picked by
     * its index modulo 5.
     */
    private static String xorDecode(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            c[i] = (char) (c[i] ^ ((i % 5 == 0) ? 40 :
                   ((i % 5 == 1) ? 76 :
                   ((i % 5 == 2) ? 76 :
                   ((i % 5 == 3) ? 76 : 61)))));
        }
        return new String(c);
    }
}
