/*
 * Turns tags the editor does not recognise into document content. An opening tag that is not
 * inline per the style sheet opens a block through the reader and is counted in openBlocks. An
 * inline one becomes a content ElementSpec (type 3) named by an HTML.UnknownTag in the reader's
 * parse buffer. end closes a block while openBlocks is positive; otherwise it appends an
 * end-marked unknown-tag spec and a space.
 */
package obnotia.administration.editors;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Handles unknown HTML tags by delegating document manipulation to {@link CustomHtmlReader}.
 */
class UnknownTagAction extends HTMLDocument.HTMLReader.TagAction {
    private final CustomHtmlReader reader;
    /**
     * Count of blocks opened by start and not yet closed; end uses it to choose between closing a
     * block and emitting an end marker.
     */
    int openBlocks;

    UnknownTagAction(CustomHtmlReader htmlReader) {
        htmlReader.super();
        this.reader = htmlReader;
        openBlocks = 0;
    }

    public void start(HTML.Tag t, MutableAttributeSet a) {
        Object ob;
        if (ControlFlags.state == 0) {
            ob = a.getAttribute(HTML.Attribute.ENDTAG);
            if (ob == null) {
                // sas gets the unknown-tag name first and then all parsed attributes, so a
                // NameAttribute already in a would replace that name.
                SimpleAttributeSet sas = new SimpleAttributeSet();
                sas.addAttribute(StyleConstants.NameAttribute, new HTML.UnknownTag(xorDecode("")));
                sas.addAttributes(a);
                // b carries the real tag as its name, so ControlFlags.isInline receives that tag
                // together with the style sheet.
                MutableAttributeSet b = (MutableAttributeSet) a.copyAttributes();
                b.addAttribute(StyleConstants.NameAttribute, t);
                if (ControlFlags.state == 0 && !ControlFlags.isInline(b, CustomHtmlReader.getEditor(reader).getStyleSheet())) {
                    reader.blockOpen(t, a);
                    openBlocks++;
                    MutableAttributeSet c = (MutableAttributeSet) a.copyAttributes();
                    c.addAttribute(xorDecode(""), xorDecode(""));
                    return;
                }
                DefaultStyledDocument.ElementSpec es = new DefaultStyledDocument.ElementSpec(sas, (short) 3);
                CustomHtmlReader.getParseBuffer(reader).addElement(es);
                MutableAttributeSet c = (MutableAttributeSet) a.copyAttributes();
                c.addAttribute(xorDecode(""), xorDecode(""));
                return;
            }
            // A start carrying ENDTAG pops the character style and removes this tag from the style
            // that is then current.
            CustomHtmlReader.popCharStyle(reader);
            MutableAttributeSet attr = CustomHtmlReader.getCharAttr(reader);
            attr.removeAttribute(t);
        } else {
            MutableAttributeSet attr = a;
            attr.removeAttribute(t);
        }
    }

    public void end(HTML.Tag t) {
        if (ControlFlags.state == 0 && openBlocks > 0) {
            reader.blockClose(t);
            if (ControlFlags.state == 0) {
                openBlocks--;
                return;
            }
            return;
        }
        if (ControlFlags.state != 0) {
            openBlocks--;
        }
        // With openBlocks at 0, an inline unknown tag closes with a content spec marked ENDTAG,
        // followed by a space from the reader.
        MutableAttributeSet attr = new SimpleAttributeSet();
        attr.addAttribute(StyleConstants.NameAttribute, new HTML.UnknownTag(xorDecode("")));
        attr.addAttribute(HTML.Attribute.ENDTAG, xorDecode(""));
        DefaultStyledDocument.ElementSpec es = new DefaultStyledDocument.ElementSpec(attr.copyAttributes(), (short) 3);
        CustomHtmlReader.getParseBuffer(reader).addElement(es);
        reader.addSpace();
    }

    private static String xorDecode(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            c[i] = (char) (c[i] ^ ((i % 5 == 0) ? 126 :
                   ((i % 5 == 1) ? 33 :
                   ((i % 5 == 2) ? 121 :
                   ((i % 5 == 3) ? 92 : 12)))));
        }
        return new String(c);
    }
}
