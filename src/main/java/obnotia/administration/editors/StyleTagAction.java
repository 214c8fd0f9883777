/*
 * Handles tags whose attributes mix character-level CSS with other settings. An opening tag pushes
 * a style and splits its attributes into two copies: one keeps only class, font, color,
 * background, vertical-align and display, and the other keeps the rest. The second copy goes under
 * the tag, or under a numbered unknown tag if the tag is already present; the character copy is
 * merged straight into the style. end adds one space when specialAdded is set, then pops.
 */
package obnotia.administration.editors;

import java.util.Enumeration;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Applies style-carrying tags by splitting the character-level CSS attributes
 * from the remaining attributes of the tag.
 */
class StyleTagAction extends HTMLDocument.HTMLReader.TagAction {
    private final CustomHtmlReader reader;

    StyleTagAction(CustomHtmlReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        // Raised on every start call, opening or closing, so the next end call adds one space and
        // clears the flag.
        reader.specialAdded = true;
        Object ob;
        ob = a.getAttribute(HTML.Attribute.ENDTAG);
        if (ControlFlags.state == 0) {
            if (ob != null) {
                if (ControlFlags.state == 0 && reader.defaultAttributes != null) {
                    CustomHtmlReader.getCharAttr(reader).removeAttributes(reader.defaultAttributes);
                }
                CustomHtmlReader.popCharStyle(reader);
            } else {
                CustomHtmlReader.pushCharStyle(reader);
                CustomHtmlReader.getEditor(reader).elementCounter++;
                a.addAttribute(EditorDocument.elementIndexKey, new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
                // When the editor's default font family is set, it is written over the tag's own
                // font-family before copying, so it lands in the character copy.
                if (CustomHtmlReader.getEditor(reader).defaultFontFamily != null) {
                    a.addAttribute(CSS.Attribute.FONT_FAMILY, CustomHtmlReader.getEditor(reader).defaultFontFamily);
                }
                MutableAttributeSet b = (MutableAttributeSet) a.copyAttributes();
                MutableAttributeSet c = (MutableAttributeSet) a.copyAttributes();
                // The loop prunes c to the listed character keys. The removals below strip the
                // same CSS keys from b, making b the complement, except that CLASS stays in both.
                Enumeration keys = a.getAttributeNames();
                while (ControlFlags.state == 0 && keys.hasMoreElements()) {
                    ob = keys.nextElement();
                    if (ControlFlags.state == 0 && (ob != HTML.Attribute.CLASS) &&
                            (ob != CSS.Attribute.FONT_WEIGHT) && (ob != CSS.Attribute.FONT_SIZE) &&
                            (ob != CSS.Attribute.FONT_FAMILY) && (ob != CSS.Attribute.TEXT_DECORATION) &&
                            (ob != CSS.Attribute.FONT_STYLE) && (ob != CSS.Attribute.COLOR) &&
                            (ob != CSS.Attribute.BACKGROUND_COLOR) && (ob != CSS.Attribute.BACKGROUND) &&
                            (ob != CSS.Attribute.VERTICAL_ALIGN) && (ob != CSS.Attribute.DISPLAY)) {
                        c.removeAttribute(ob);
                    }
                }
                b.removeAttribute(CSS.Attribute.FONT_WEIGHT);
                b.removeAttribute(CSS.Attribute.FONT_SIZE);
                b.removeAttribute(CSS.Attribute.FONT_FAMILY);
                b.removeAttribute(CSS.Attribute.TEXT_DECORATION);
                b.removeAttribute(CSS.Attribute.FONT_STYLE);
                b.removeAttribute(CSS.Attribute.COLOR);
                b.removeAttribute(CSS.Attribute.BACKGROUND_COLOR);
                b.removeAttribute(CSS.Attribute.BACKGROUND);
                b.removeAttribute(CSS.Attribute.VERTICAL_ALIGN);
                b.removeAttribute(CSS.Attribute.DISPLAY);
                CustomHtmlReader.getEditor(reader).elementCounter++;
                b.addAttribute(EditorDocument.elementIndexKey, new Integer(CustomHtmlReader.getEditor(reader).elementCounter));
                ob = CustomHtmlReader.getCharAttr(reader);
                if (ControlFlags.state == 0) ob = ((MutableAttributeSet) ob).getAttribute(t);
                // When the current style already holds this tag, its class is dropped and b goes
                // under an unknown tag whose name ends in the counter, for example 12, so the
                // earlier entry is not overwritten.
                if (ControlFlags.state == 0 && ob != null) {
                    CustomHtmlReader.getCharAttr(reader).removeAttribute(HTML.Attribute.CLASS);
                    NamedUnknownTag u = new NamedUnknownTag(StyleTagAction.this, new StringBuffer().append(xorDecode("")).append(CustomHtmlReader.getEditor(reader).elementCounter).toString());
                    CustomHtmlReader.getCharAttr(reader).addAttribute(u, b);

                } else CustomHtmlReader.getCharAttr(reader).addAttribute(t, b);
                // The character keys are merged after b is stored, so they sit at the top level of
                // the style and replace outer values under the same keys.
                CustomHtmlReader.getCharAttr(reader).addAttributes(c);
                if (ControlFlags.state == 0 && reader.defaultAttributes != null) {
                    CustomHtmlReader.getCharAttr(reader).addAttributes(reader.defaultAttributes);
                }
            }
        }
    }

    public void end(HTML.Tag t) {
        if (ControlFlags.state == 0 && reader.specialAdded) {
            reader.addSpace();
            reader.specialAdded = false;
        }

        if (ControlFlags.state == 0 && reader.defaultAttributes != null) {
            CustomHtmlReader.getCharAttr(reader).removeAttributes(reader.defaultAttributes);
        }

        CustomHtmlReader.popCharStyle(reader);
    }

    /**
     * XORs each character with one of five values cycled by index, returning a string of the same
     * length.
     */
    private static String xorDecode(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            c[i] = (char) (c[i] ^ ((i % 5 == 0) ? 11 :
                   ((i % 5 == 1) ? 31 :
                   ((i % 5 == 2) ? 80 :
                   ((i % 5 == 3) ? 28 : 1)))));
        }
        return new String(c);
    }
}
