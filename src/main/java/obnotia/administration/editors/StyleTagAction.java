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
    private final EditorHTMLReader reader;

    StyleTagAction(EditorHTMLReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        reader.specialAdded = true;
        Object ob;
        ob = a.getAttribute(HTML.Attribute.ENDTAG);
        if (ControlFlags.state == 0) {
            if (ob != null) {
                if (ControlFlags.state == 0 && reader.defaultAttributes != null) {
                    EditorHTMLReader.getCharAttr15(reader).removeAttributes(reader.defaultAttributes);
                }
                EditorHTMLReader.popCharStyle15(reader);
            } else {
                EditorHTMLReader.pushCharStyle8(reader);
                EditorHTMLReader.getEditor(reader).elementCounter++;
                a.addAttribute(EditorDocument.elementIndexKey, new Integer(EditorHTMLReader.getEditor(reader).elementCounter));
                if (EditorHTMLReader.getEditor(reader).defaultFontFamily != null) {
                    a.addAttribute(CSS.Attribute.FONT_FAMILY, EditorHTMLReader.getEditor(reader).defaultFontFamily);
                }
                MutableAttributeSet b = (MutableAttributeSet) a.copyAttributes();
                MutableAttributeSet c = (MutableAttributeSet) a.copyAttributes();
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
                EditorHTMLReader.getEditor(reader).elementCounter++;
                b.addAttribute(EditorDocument.elementIndexKey, new Integer(EditorHTMLReader.getEditor(reader).elementCounter));
                ob = EditorHTMLReader.getCharAttr16(reader);
                if (ControlFlags.state == 0) ob = ((MutableAttributeSet) ob).getAttribute(t);
                if (ControlFlags.state == 0 && ob != null) {
                    EditorHTMLReader.getCharAttr17(reader).removeAttribute(HTML.Attribute.CLASS);
                    NamedUnknownTag u = new NamedUnknownTag(StyleTagAction.this, new StringBuffer().append(xorDecode("")).append(EditorHTMLReader.getEditor(reader).elementCounter).toString());
                    EditorHTMLReader.getCharAttr18(reader).addAttribute(u, b);

                } else EditorHTMLReader.getCharAttr19(reader).addAttribute(t, b);
                EditorHTMLReader.getCharAttr20(reader).addAttributes(c);
                if (ControlFlags.state == 0 && reader.defaultAttributes != null) {
                    EditorHTMLReader.getCharAttr21(reader).addAttributes(reader.defaultAttributes);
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
            EditorHTMLReader.getCharAttr22(reader).removeAttributes(reader.defaultAttributes);
        }

        EditorHTMLReader.popCharStyle16(reader);
    }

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
