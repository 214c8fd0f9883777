package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Container;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Static switches and UI scale factors shared by the dialogs and views.
 * The switches are 0 on every normal path.
 */
public class ControlFlags {

    public static int branchFlag = 0;
    public static int flag = 0;
    public static int guard = 0;
    public static int mode = 0;
    public static int state = 0;

    public static double scale = 1.0;
    public static double scaleFactor = 1.0;
    public static double uiScale = 1.0;
    public static double uiScaleFactor = 1.0;

    /**
     * All four scaling methods pass the same arguments to EditorUtils.applyScale; the name chosen
     * makes no difference.
     */
    public static void applyScale(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    public static void applyUIScale(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    public static void scaleComponents(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    public static void scaleElements(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    //
    // formatting
    //

    // The borders dialog shows each side's border of an element as width, style
    // and colour: the top through getMargin, getVerticalAlign and
    // getBackgroundColor, the right through getSpacing, getFontName and
    // getFontColor, the bottom through getBorderWidth, getBorderStyle and
    // getBorderColor, the left through getPadding, getHorizontalAlign and
    // getForegroundColor.

    public static int getMargin(AttributeSet attributes, Element element) {
        return borderWidth(attributes, CSS.Attribute.BORDER_TOP_WIDTH);
    }

    public static String getVerticalAlign(AttributeSet attributes) {
        return borderStyle(attributes, CSS.Attribute.BORDER_TOP_STYLE);
    }

    public static Color getBackgroundColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_TOP_COLOR);
    }

    public static int getSpacing(AttributeSet attributes, Element element) {
        return borderWidth(attributes, CSS.Attribute.BORDER_RIGHT_WIDTH);
    }

    public static String getFontName(AttributeSet attributes) {
        return borderStyle(attributes, CSS.Attribute.BORDER_RIGHT_STYLE);
    }

    public static Color getFontColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_RIGHT_COLOR);
    }

    public static int getBorderWidth(AttributeSet attributes, Element element) {
        return borderWidth(attributes, CSS.Attribute.BORDER_BOTTOM_WIDTH);
    }

    public static String getBorderStyle(AttributeSet attributes) {
        return borderStyle(attributes, CSS.Attribute.BORDER_BOTTOM_STYLE);
    }

    public static Color getBorderColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_BOTTOM_COLOR);
    }

    public static int getPadding(AttributeSet attributes, Element element) {
        return borderWidth(attributes, CSS.Attribute.BORDER_LEFT_WIDTH);
    }

    public static String getHorizontalAlign(AttributeSet attributes) {
        return borderStyle(attributes, CSS.Attribute.BORDER_LEFT_STYLE);
    }

    public static Color getForegroundColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_LEFT_COLOR);
    }

    private static int borderWidth(AttributeSet attributes, CSS.Attribute side) {
        // The side's own attribute wins; the shorthand is read only where the side has none.
        Object value = attributes.getAttribute(side);
        if (value == null) {
            value = attributes.getAttribute(CSS.Attribute.BORDER_WIDTH);
        }
        // Unset gives 0, and a negative or unreadable length (-1) is raised to 0, so "-3px" gives
        // 0.
        return value == null ? 0 : Math.max(parseWidth(value.toString()), 0);
    }

    private static String borderStyle(AttributeSet attributes, CSS.Attribute side) {
        Object value = attributes.getAttribute(side);
        if (value == null) {
            value = attributes.getAttribute(CSS.Attribute.BORDER_STYLE);
        }
        // Null where neither the side nor the shorthand is set.
        return value == null ? null : value.toString();
    }

    private static Color borderColor(Element element, AttributeSet attributes, CSS.Attribute side) {
        Object value = attributes.getAttribute(side);
        if (value == null) {
            value = attributes.getAttribute(CSS.Attribute.BORDER_COLOR);
        }
        // The element must belong to an HTMLDocument; the colour comes from that document's style
        // sheet.
        return value == null ? null : ((HTMLDocument) element.getDocument()).getStyleSheet().stringToColor(value.toString());
    }

    /**
     * The whole number at the start of a CSS length ("2px" gives 2, "-3.5pt"
     * gives -3), or -1 when there is none.
     */
    public static int parseWidth(String length) {
        // The length must not be null; trimming lets " 2px" give 2.
        String text = length.trim();
        // Only a leading minus is taken as a sign; "+2px" finds no number and gives -1.
        int end = text.startsWith("-") ? 1 : 0;
        // Digits and dots are taken as they come, so "1.2.3px" takes "1.2.3", fails to parse and
        // gives -1.
        while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) {
            end++;
        }
        try {
            // The cast drops the fraction toward zero; an empty prefix, as in "px" or "-", throws
            // and gives -1.
            return (int) Float.parseFloat(text.substring(0, end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //
    // reading and writing
    //

    /**
     * Whether a tag with these attributes flows inline.
     */
    public static boolean isInline(MutableAttributeSet attributes, StyleSheet styleSheet) {
        return !EditorUtils.matchesStyle(attributes, styleSheet);
    }

    //
    // forms
    //

    /**
     * The value of the attribute whose name is the given one, whatever the
     * type of its key; null if there is none.
     */
    public static Object getAttributeByName(String name, AttributeSet attributes) {
        for (Enumeration names = attributes.getAttributeNames(); names.hasMoreElements();) {
            Object key = names.nextElement();
            // Names match ignoring case on the key's string form; where two keys share a name, the
            // first one the enumeration yields wins.
            if (key.toString().equalsIgnoreCase(name)) {
                return attributes.getAttribute(key);
            }
        }
        return null;
    }
}
