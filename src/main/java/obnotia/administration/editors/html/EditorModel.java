/*
 * Keeps StyleEntry values in definedStyles and turns them into the owner EditorState's style
 * tables. reset makes a new StyleEntry, built with this model, the owner's handler. applyColors
 * builds each entry's Style, sorts it by a type attribute into a main, slide or layout list, and
 * places it at the index given by the entry's styleKey. outerOf gives code that holds only the
 * model access to the private owner.
 */
package obnotia.administration.editors.html;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.Style;

class EditorModel extends NullTagHandler implements Finishable
{

    /**
     * Only the values, each a StyleEntry, are read here; the keys are not used.
     */
    Dictionary definedStyles;
    private final EditorState owner;

    public EditorModel(EditorState editorstate)
    {
        super(editorstate);
        owner = editorstate;
        definedStyles = new Hashtable();
    }

    /**
     * Each list grows with setSize so that index styleKey exists, and gaps stay null; for example,
     * keys 0 and 3 give a four-slot table with nulls at 1 and 2. An owner table is replaced only
     * when its list is non-empty, so an empty category keeps the previous table.
     */
    public void applyColors() {
        boolean flag = HtmlParser.enabled;
        Vector mainStyles = new Vector();
        Vector slideStyles = new Vector();
        Vector layoutStyles = new Vector();
        Enumeration styleElements = definedStyles.elements();
        boolean listEmpty;
        do {
            if (!styleElements.hasMoreElements()) {
                listEmpty = mainStyles.isEmpty();
                break;
            }
            StyleEntry entry = (StyleEntry) styleElements.nextElement();
            Style style = entry.buildStyle();
            owner.debug(decodeString("") + entry.styleKey + decodeString("") + entry.styleName + decodeString("") + style);
            Vector targetList;
            // The type attribute picks the list: one fixed value means layout, a second means
            // main, and anything else goes to slide.
            String styleType = (String) style.getAttribute(decodeString(""));
            boolean isLayout = styleType.equals(decodeString(""));
            // With HtmlParser.enabled set, the loop ends after the first entry, and only the
            // layout table is written below.
            if (flag) {
                listEmpty = isLayout;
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
        // listEmpty is reused: it first holds the main list's state, and each block then sets it
        // for the next list.
        if (!flag) {
            if (!listEmpty) {
                owner.mainStyleTable = new Style[mainStyles.size()];
                mainStyles.copyInto(owner.mainStyleTable);
            }
            listEmpty = slideStyles.isEmpty();
        }
        if (!flag) {
            if (!listEmpty) {
                owner.slideStyleTable = new Style[slideStyles.size()];
                slideStyles.copyInto(owner.slideStyleTable);
            }
            listEmpty = layoutStyles.isEmpty();
        }
        if (!flag) {
            if (!listEmpty) {
                owner.layoutStyleTable = new Style[layoutStyles.size()];
                layoutStyles.copyInto(owner.layoutStyleTable);
            }
        } else {
            // On this path the size depends only on listEmpty, one slot or none, and layoutStyles
            // has received no entries.
            owner.layoutStyleTable = new Style[listEmpty ? 1 : 0];
            layoutStyles.copyInto(owner.layoutStyleTable);
        }
    }

    public void reset()
    {
        // A new StyleEntry, given this model, becomes the owner's handler each time reset runs.
        owner.setHandler(new StyleEntry(this));
    }

    static EditorState outerOf(EditorModel editormodel)
    {
        return editormodel.owner;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        char[] ac = s.toCharArray();
        int j = ac.length;
        int i = 0;
        while (i < j) {
            int k = ac[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 121;
                    break;

                case 1:
                    key = 81;
                    break;

                case 2:
                    key = 79;
                    break;

                case 3:
                    key = 13;
                    break;

                default:
                    key = 119;
                    break;
            }
            ac[i] = (char)(k ^ key);
            i++;
        }
        return new String(ac);
    }
}
