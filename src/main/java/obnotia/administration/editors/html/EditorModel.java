package obnotia.administration.editors.html;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.Style;

class EditorModel extends NullTagHandler implements Finishable
{

    Dictionary definedStyles;
    private final EditorState owner3;

    public EditorModel(EditorState editorstate)
    {
        super(editorstate);
        owner3 = editorstate;
        definedStyles = new Hashtable();
    }

    public void applyColors() {
        boolean flag = HtmlParser.enabled;
        Vector mainStyles = new Vector();
        Vector slideStyles = new Vector();
        Vector layoutStyles = new Vector();
        Enumeration styleElements = definedStyles.elements();
        boolean flag2;
        do {
            if (!styleElements.hasMoreElements()) {
                flag2 = mainStyles.isEmpty();
                break;
            }
            StyleEntry entry = (StyleEntry) styleElements.nextElement();
            Style style = entry.buildStyle();
            owner3.debug(decodeString("") + entry.styleKey + decodeString("") + entry.styleName + decodeString("") + style);
            Vector targetList;
            String styleType = (String) style.getAttribute(decodeString(""));
            boolean isLayout = styleType.equals(decodeString(""));
            if (flag) {
                flag2 = isLayout;
                break;
            }
            if (isLayout) {
                targetList = layoutStyles;
            } else if (styleType.equals(decodeString(""))) {
                targetList = mainStyles;
            } else {
                targetList = slideStyles;
            }
            if (targetList.size() <= entry.styleKey) {
                targetList.setSize(entry.styleKey + 1);
            }
            targetList.setElementAt(style, entry.styleKey);
        } while (true);
        if (!flag) {
            if (!flag2) {
                owner3.mainStyleTable = new Style[mainStyles.size()];
                mainStyles.copyInto(owner3.mainStyleTable);
            }
            flag2 = slideStyles.isEmpty();
        }
        if (!flag) {
            if (!flag2) {
                owner3.slideStyleTable = new Style[slideStyles.size()];
                slideStyles.copyInto(owner3.slideStyleTable);
            }
            flag2 = layoutStyles.isEmpty();
        }
        if (!flag) {
            if (!flag2) {
                owner3.layoutStyleTable = new Style[layoutStyles.size()];
                layoutStyles.copyInto(owner3.layoutStyleTable);
            }
        } else {
            owner3.layoutStyleTable = new Style[flag2 ? 1 : 0];
            layoutStyles.copyInto(owner3.layoutStyleTable);
        }
    }

    public void reset()
    {
        owner3.setHandler(new StyleEntry(this));
    }

    static EditorState outerOf(EditorModel editormodel)
    {
        return editormodel.owner3;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        char[] ac = s.toCharArray();
        int j = ac.length;
        int i = 0;
        while (i < j) {
            int k = ac[i];
            byte byte0;
            switch(i % 5) {
                case 0:
                    byte0 = 121;
                    break;

                case 1:
                    byte0 = 81;
                    break;

                case 2:
                    byte0 = 79;
                    break;

                case 3:
                    byte0 = 13;
                    break;

                default:
                    byte0 = 119;
                    break;
            }
            ac[i] = (char)(k ^ byte0);
            i++;
        }
        return new String(ac);
    }
}
