package obnotia.administration.editors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Static helpers shared by the editor, its dialogs and its views.
 * The switches (mode, flag, ...) are 0 on every normal path.
 */
public class EditorUtils {

    public static int branchFlag = 0;
    public static int controlFlag = 0;
    public static int flag = 0;
    public static int flagValue = 0;
    public static int flowFlag = 0;
    public static int isAndroidMode = 0;
    public static int isCalculated = 0;
    public static int mode = 0;

    // UI scale factor that the dialogs apply to their sizes
    public static double scale = 1.0;
    public static double scaleFactor = 1.0;
    public static double uiScale = 1.0;
    public static double uiScaleFactor = 1.0;

    /**
     * Scales the fonts of a dialog's components and the dialog itself by the
     * editor's UI scale.
     */
    public static void applyScale(Container container, double scale, HTMLEditor editor) {
        scaleFonts(container, scale);
        if (container instanceof Window) {
            container.setSize((int) (container.getWidth() * scale), (int) (container.getHeight() * scale));
        }
    }

    private static void scaleFonts(Component component, double scale) {
        if (component instanceof JComponent) {
            JComponent c = (JComponent) component;
            Object base = c.getClientProperty(EditorUtils.class);
            Font font = c.getFont();
            if (base == null && font != null) {
                c.putClientProperty(EditorUtils.class, base = font);
            }
            if (base != null) {
                c.setFont(((Font) base).deriveFont((float) (((Font) base).getSize2D() * scale)));
            }
        }
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++) {
                scaleFonts(children[i], scale);
            }
        }
    }

    public static void applyUIScale(Container dialog, double scale, HTMLEditor editor) {
        applyScale(dialog, scale, editor);
    }

    public static void applyUiScale(Container dialog, double scale, HTMLEditor editor) {
        applyScale(dialog, scale, editor);
    }

    public static void applyScaleForUi(Container dialog, double scale, HTMLEditor editor) {
        applyScale(dialog, scale, editor);
    }

    public static void scaleComponents(Container dialog, double scale, HTMLEditor editor) {
        applyScale(dialog, scale, editor);
    }

    public static void scaleUiElements(Container dialog, double scale, HTMLEditor editor) {
        applyScale(dialog, scale, editor);
    }

    /**
     * The editor that holds the given component, or null.
     */
    public static HTMLEditor findEditor(Container component) {
        if (component instanceof HTMLEditor) {
            return (HTMLEditor) component;
        }
        return (HTMLEditor) SwingUtilities.getAncestorOfClass(HTMLEditor.class, component);
    }

    /**
     * The editor that shows the given view, or null.
     */
    public static HTMLEditor getEditor(View view) {
        Container container = view.getContainer();
        return container == null ? null : findEditor(container);
    }

    /**
     * Whether a document is one of the editor's own.
     */
    public static boolean checkDocument(HTMLDocument document) {
        return document instanceof EditorDocument;
    }

    //
    // views and CSS
    //

    /**
     * The number at the start of a CSS length or an attribute value, without
     * its unit.
     */
    public static float parseLength(String value) {
        String number = value.trim();
        int end = 0;
        while (end < number.length() && (Character.isDigit(number.charAt(end)) || number.charAt(end) == '.'
                || (end == 0 && number.charAt(end) == '-'))) {
            end++;
        }
        return Float.parseFloat(number.substring(0, end));
    }

    /**
     * The text with every occurrence of a string replaced.
     */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    //
    // reading and writing
    //

    /**
     * The width that the style sheet gives a view, -1 when it gives none.
     */
    public static float widthFromStyle(StyleSheet styleSheet, View view) {
        Object width = styleSheet.getViewAttributes(view).getAttribute(CSS.Attribute.WIDTH);
        return width == null ? -1 : parseLength(width.toString());
    }

    /**
     * The height that the style sheet gives a view, -1 when it gives none.
     */
    public static float heightFromStyle(StyleSheet styleSheet, View view) {
        Object height = styleSheet.getViewAttributes(view).getAttribute(CSS.Attribute.HEIGHT);
        return height == null ? -1 : parseLength(height.toString());
    }

    /**
     * The HTML of the part of the document that an element covers.
     */
    public static String getElementContent(Element element) {
        StringWriter out = new StringWriter();
        try {
            new RangeHtmlWriter(out, (HTMLDocument) element.getDocument(), element.getStartOffset(),
                    element.getEndOffset() - element.getStartOffset()).write();
        } catch (IOException | BadLocationException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    /**
     * Whether a tag with these attributes is laid out as a block: its style
     * attribute, or the style sheet's rule for it, gives a display other than
     * inline, or it has none and the tag is a block tag.
     */
    public static boolean matchesStyle(MutableAttributeSet attributes, StyleSheet styleSheet) {
        Object tag = attributes.getAttribute(StyleConstants.NameAttribute);
        Object display = attributes.getAttribute(CSS.Attribute.DISPLAY);
        Object style = attributes.getAttribute(HTML.Attribute.STYLE);
        if (display == null && style != null) {
            display = styleSheet.getDeclaration(style.toString()).getAttribute(CSS.Attribute.DISPLAY);
        }
        if (display == null && tag != null) {
            display = styleSheet.getRule(tag.toString()).getAttribute(CSS.Attribute.DISPLAY);
        }
        if (display == null) {
            return tag instanceof HTML.Tag && ((HTML.Tag) tag).isBlock();
        }
        return !"inline".equals(display.toString());
    }

    //
    // formatting
    //

    /**
     * The view that draws the given element in the given pane, or the
     * innermost view holding it.
     */
    public static View rulerSpanOf(Element element, JEditorPane pane) {
        View view = pane.getUI().getRootView(pane);
        while (view.getElement() != element && view.getViewCount() > 0) {
            int index = view.getViewIndex(element.getStartOffset(), Position.Bias.Forward);
            if (index < 0) {
                break;
            }
            view = view.getView(index);
        }
        return view;
    }

    //
    // tables
    //

    //
    // images and links
    //

    /**
     * The image as a buffered image, drawn into one if it is not.
     */
    public static java.awt.image.BufferedImage toBufferedImage(java.awt.Image image) {
        if (image instanceof java.awt.image.BufferedImage) {
            return (java.awt.image.BufferedImage) image;
        }
        image = new javax.swing.ImageIcon(image).getImage();
        java.awt.image.BufferedImage buffered = new java.awt.image.BufferedImage(image.getWidth(null), image.getHeight(null),
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }

    //
    // forms
    //

    //
    // find, spelling, character map and clipboard
    //

    /**
     * The number of characters to insert, delete or change to turn one word
     * into the other.
     */
    public static int editDistance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int change = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                current[j] = Math.min(change, Math.min(previous[j], current[j - 1]) + 1);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }

    //
    // RTF and pictures
    //

    public static String replaceAll(String text, String target, String replacement) {
        return replace(text, target, replacement);
    }

    /**
     * The bytes of a picture as the base64 text that an HTML data URL holds.
     */
    public static String bytesToText(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    // a colour as CSS writes it: #rrggbb, and rgb(r, g, b)
    public static String colorToHex(java.awt.Color color) {
        return String.format("#%06x", color.getRGB() & 0xffffff);
    }

    public static String colorToString(java.awt.Color color) {
        return "rgb(" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + ")";
    }

    //
    // documents, PDF and printing
    //

    //
    // hosted parts and examples
    //
}
