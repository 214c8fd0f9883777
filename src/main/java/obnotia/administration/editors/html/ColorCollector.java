/*
 * Builds a palette of colours from parsed text. setColorComponent records the red, green and blue
 * values by attribute name. handleText appends a Color made from the current values for each ';'
 * it finds, and applyColors copies the collected list into the owner EditorState's colorTable. The
 * components carry over between entries, so a component that is not set again repeats its previous
 * value. The remaining Finishable methods do nothing or report no tag match.
 */
package obnotia.administration.editors.html;

import java.awt.Color;
import java.util.Dictionary;
import java.util.Vector;

class ColorCollector implements Finishable
{

    /**
     * These are the current components, reused for every colour added. new Color throws
     * IllegalArgumentException for any value outside 0 to 255.
     */
    int red;
    int green;
    int blue;
    Vector colors;
    private final EditorState owner;

    public ColorCollector(EditorState editorstate)
    {
        owner = editorstate;
        red = 0;
        green = 0;
        blue = 0;
        colors = new Vector();
    }

    public void writeBytes(byte buffer[])
    {
    }

    /**
     * Each ';' adds one colour; for example, ";;" with red 255 and the others 0 adds two identical
     * red entries. The loop stops after the first character once HtmlParser.enabled is set.
     */
    public void handleText(String text)
    {
        int i = 0;
        do
        {
            if (i >= text.length())
                break;
            if (text.charAt(i) == ';')
            {
                Color newColor = new Color(red, green, blue);
                colors.addElement(newColor);
            }
            i++;
            if (HtmlParser.enabled)
                break;
        }
        while (true);
    }

    public boolean matchesTag(String tag)
    {
        return false;
    }

    /**
     * The name is compared with three fixed names in turn, and the first match sets its component
     * and returns true; no match returns false. With HtmlParser.enabled set, the method only
     * reports whether the first name matched.
     */
    public boolean setColorComponent(String attributeName, int attributeValue)
    {
        boolean matched = attributeName.equals(decodeString(""));
        if (HtmlParser.enabled)
            return matched;
        if (matched)
        {
            red = attributeValue;
            return true;
        }
        if (attributeName.equals(decodeString("")))
        {
            green = attributeValue;
            return true;
        }
        if (attributeName.equals(decodeString("")))
        {
            blue = attributeValue;
            return true;
        }
        return false;
    }

    public void reset()
    {
    }

    public void setAttributes(Dictionary dictionary)
    {
    }

    /**
     * colorTable is replaced by a new array of exactly the collected size; for example, three ';'
     * give a three-entry table. The list is not cleared, so a later call also includes the earlier
     * entries.
     */
    public void applyColors()
    {
        int nColors = colors.size();

        owner.debug(decodeString("") + nColors + decodeString(""));
        owner.colorTable = new Color[nColors];
        colors.copyInto(owner.colorTable);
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
                    byte0 = 91;
                    break;

                case 1:
                    byte0 = 16;
                    break;

                case 2:
                    byte0 = 90;
                    break;

                case 3:
                    byte0 = 99;
                    break;

                default:
                    byte0 = 16;
                    break;
            }
            ac[i] = (char)(k ^ byte0);
            i++;
        }
        return new String(ac);
    }
}
