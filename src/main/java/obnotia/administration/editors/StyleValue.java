/*
 * Wraps a mutable string as a key or value object and keeps shared instances for CSS attributes.
 * fromAttribute compares an attribute's name against decoded strings and returns the matching
 * shared constant, or else a fresh instance holding the name. The static fields built from it at
 * class initialisation are the keys other editor classes read. Any instance can be renamed through
 * setValue, and toString returns the held string, so printing a key shows its current value.
 */
package obnotia.administration.editors;

import javax.swing.text.html.CSS;

public class StyleValue {

    /**
     * The held string; it may be null, and toString then returns null too.
     */
    String value;

    /**
     * These constants must stay declared above the fields built by fromAttribute, because static
     * fields initialise in textual order and a constant declared lower down would still be null
     * when fromAttribute returned it.
     */
    public final static StyleValue valueB = new StyleValue(decode(""));

    public final static StyleValue valueC = new StyleValue(decode(""));

    public final static StyleValue valueD = new StyleValue(decode(""));

    public final static StyleValue valueE = new StyleValue(decode(""));

    public final static StyleValue valueF = new StyleValue(decode(""));

    public final static StyleValue valueG = new StyleValue(decode(""));

    public final static StyleValue valueH = new StyleValue(decode(""));

    public final static StyleValue valueI = new StyleValue(decode(""));

    public final static StyleValue valueJ = new StyleValue(decode(""));

    public final static StyleValue valueK = new StyleValue(decode(""));

    public final static StyleValue valueL = new StyleValue(decode(""));

    public final static StyleValue valueM = new StyleValue(decode(""));

    public final static StyleValue valueN = new StyleValue(decode(""));

    public final static StyleValue valueO = new StyleValue(decode(""));

    public final static StyleValue valueP = new StyleValue(decode(""));

    public final static StyleValue valueQ = new StyleValue(decode(""));

    public final static StyleValue valueR = new StyleValue(decode(""));

    // the keys under which the style sheet keeps values as they were written,
    // one for each CSS attribute it maps
    public final static StyleValue marginTop = fromAttribute(CSS.Attribute.MARGIN_TOP);
    public final static StyleValue marginBottom = fromAttribute(CSS.Attribute.MARGIN_BOTTOM);
    public final static StyleValue marginLeft = fromAttribute(CSS.Attribute.MARGIN_LEFT);
    public final static StyleValue marginRight = fromAttribute(CSS.Attribute.MARGIN_RIGHT);
    public final static StyleValue margin = fromAttribute(CSS.Attribute.MARGIN);
    public final static StyleValue paddingTop = fromAttribute(CSS.Attribute.PADDING_TOP);
    public final static StyleValue paddingBottom = fromAttribute(CSS.Attribute.PADDING_BOTTOM);
    public final static StyleValue paddingLeft = fromAttribute(CSS.Attribute.PADDING_LEFT);
    public final static StyleValue paddingRight = fromAttribute(CSS.Attribute.PADDING_RIGHT);
    public final static StyleValue height = fromAttribute(CSS.Attribute.HEIGHT);
    public final static StyleValue width = fromAttribute(CSS.Attribute.WIDTH);
    public final static StyleValue textIndent = fromAttribute(CSS.Attribute.TEXT_INDENT);
    public final static StyleValue backgroundImage = fromAttribute(CSS.Attribute.BACKGROUND_IMAGE);
    public final static StyleValue BACKGROUND = fromAttribute(CSS.Attribute.BACKGROUND);
    public final static StyleValue listStyleKey = fromAttribute(CSS.Attribute.LIST_STYLE_TYPE);

    // the same keys under the names their readers use
    public final static StyleValue MARGIN_TOP = marginTop;
    public final static StyleValue MARGIN_BOTTOM = marginBottom;
    public final static StyleValue MARGIN_LEFT = marginLeft;
    public final static StyleValue MARGIN_RIGHT = marginRight;
    /**
     * Like the margin aliases, these are the same objects as height and width, not copies, so a
     * setValue through one name is seen through the other.
     */
    public final static StyleValue rawHeightKey = height;
    public final static StyleValue widthKey = width;

    /**
     * The string is stored as given, with no check. Because equals is not overridden here, two
     * instances holding equal strings are still different keys.
     */
    public StyleValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * This can change a shared constant, and every field and holder that refers to it then sees
     * the new string.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }

    /**
     * Maps a CSS attribute to its shared constant, or wraps its name in a new value.
     */
    public static StyleValue fromAttribute(final CSS.Attribute attribute) {
        // When the flag is 0, each block returns its constant if the previous comparison matched
        // and then computes the next comparison. Names are therefore tested in order, the first
        // match wins, and a name matching none reaches the fallback. Each comparison decodes its
        // string anew on every call.
        final int r = EditorUtils.controlFlag;
        // Example with the flag 0: for a name equal only to the second decoded string, the first
        // block does not return but sets matches, and the second block returns valueC.
        boolean matches = attribute.toString().equals(decode(""));
        if (0 == r) {
            if (matches) {
                return valueB;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueC;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueD;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueE;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueF;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueG;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueH;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueI;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueL;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueJ;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueK;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueM;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueN;
            }
            matches = attribute.toString().equals(decode(""));
        }
        if (0 == r) {
            if (matches) {
                return valueO;
            }
            matches = attribute.toString().equals(decode(""));
        }
        // When the flag is not 0, no block runs, and only the first comparison decides: a match
        // returns valueQ.
        if (matches) {
            return valueQ;
        }
        // Each unmatched call makes a new StyleValue holding the attribute's name, so two calls
        // for the same attribute give two distinct objects.
        return new StyleValue(attribute.toString());
    }

    /**
     * Reverses the XOR encoding of the string constants.
     */
    private static String decode(String s) {
        // Each character is XORed with one of five keys chosen by its index modulo 5; the
        // character at index 6 uses the key for 6 % 5 = 1. The output has the input's length, and
        // applying the method twice restores the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
