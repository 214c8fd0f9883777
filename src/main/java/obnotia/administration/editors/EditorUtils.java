package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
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
     * The number at the start of a CSS value ("12px", "1.5em", "50%"), or -1
     * when the value does not start with one.
     */
    public static float parseNumber(String value) {
        if (value == null) {
            return -1;
        }
        String s = value.trim();
        int end = 0;
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || s.charAt(end) == '.'
                || (end == 0 && (s.charAt(0) == '-' || s.charAt(0) == '+')))) {
            end++;
        }
        try {
            return Float.parseFloat(s.substring(0, end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // the same number under the names its callers use
    public static float parseFloat(String value) {
        return parseNumber(value);
    }

    public static float parseFloatValue(String value) {
        return parseNumber(value);
    }

    public static float parseFactor(String value) {
        return parseNumber(value);
    }

    public static float parsePercentage(String value) {
        return parseNumber(value);
    }

    /**
     * A CSS length in pixels (absolute units at 96 per inch; other units and
     * percentages give their number), or -1 when it has no number.
     */
    public static float parseLength(String value) {
        float n = parseNumber(value);
        if (n == -1) {
            return -1;
        }
        String unit = value.trim().toLowerCase();
        if (unit.endsWith("pt")) {
            return n * 96 / 72;
        } else if (unit.endsWith("pc")) {
            return n * 16;
        } else if (unit.endsWith("in")) {
            return n * 96;
        } else if (unit.endsWith("cm")) {
            return n * 96 / 2.54f;
        } else if (unit.endsWith("mm")) {
            return n * 96 / 25.4f;
        }
        return n;
    }

    /**
     * The text with every occurrence of one string replaced by another.
     */
    public static String replace(String text, String from, String to) {
        if (text == null || from == null || from.length() == 0) {
            return text;
        }
        return text.replace(from, to);
    }

    public static String replaceText(String text, String from, String to) {
        return replace(text, from, to);
    }

    /**
     * The text without any occurrence of the given string.
     */
    public static String strip(String text, String part) {
        return replace(text, part, "");
    }

    /**
     * The address inside a CSS url(...) value, without quotes; other values
     * come back trimmed.
     */
    public static String normalizeUrl(String value) {
        String s = value.trim();
        int start = s.toLowerCase().indexOf("url(");
        if (start != -1) {
            int end = s.indexOf(')', start);
            s = s.substring(start + 4, end == -1 ? s.length() : end).trim();
        }
        if (s.length() > 1 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.charAt(s.length() - 1) == s.charAt(0)) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * The value of a CSS attribute in an attribute set, also where the set
     * gives it as HTML (width, align, bgcolor, ...).
     */
    public static Object getCssValue(StyleSheet styleSheet, AttributeSet attributes, CSS.Attribute key) {
        Object value = attributes.getAttribute(key);
        if (value == null && styleSheet != null && attributes instanceof Element) {
            value = styleSheet.translateHTMLToCSS(attributes).getAttribute(key);
        }
        return value;
    }

    /**
     * The value of a CSS attribute for an element: its own style, else the
     * rule of the document's style sheet that applies to it.
     */
    public static Object getCssAttribute(Element element, CSS.Attribute key) {
        Object value = element.getAttributes().getAttribute(key);
        Object tag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        if (value == null && tag instanceof HTML.Tag && element.getDocument() instanceof HTMLDocument) {
            value = ((HTMLDocument) element.getDocument()).getStyleSheet().getRule((HTML.Tag) tag, element).getAttribute(key);
        }
        return value;
    }

    public static Object getStyleValue(Element element, CSS.Attribute key) {
        return getCssAttribute(element, key);
    }

    // the attributes a view draws with; its element's before it has a parent
    private static AttributeSet attributesOf(View view) {
        AttributeSet a = view.getAttributes();
        return a != null ? a : view.getElement().getAttributes();
    }

    // a CSS length of the attribute set in pixels, 0 where it has none
    private static int cssLength(AttributeSet attributes, CSS.Attribute key) {
        Object value = attributes == null ? null : attributes.getAttribute(key);
        float length = value == null ? -1 : parseLength(value.toString());
        return length < 0 ? 0 : Math.round(length);
    }

    // the width of a border side, 0 where the side has no style or none
    private static int borderWidth(AttributeSet attributes, CSS.Attribute width, CSS.Attribute style) {
        Object s = attributes == null ? null : attributes.getAttribute(style);
        if (s == null || s.toString().equals("none")) {
            return 0;
        }
        return attributes.getAttribute(width) == null ? 1 : cssLength(attributes, width);
    }

    public static int getTopMarginSpan(View view) {
        return cssLength(attributesOf(view), CSS.Attribute.MARGIN_TOP);
    }

    public static int getBottomMarginSpan(View view) {
        return cssLength(attributesOf(view), CSS.Attribute.MARGIN_BOTTOM);
    }

    public static int getTopPaddingSpan(View view) {
        return cssLength(attributesOf(view), CSS.Attribute.PADDING_TOP);
    }

    public static int getBottomPaddingSpan(View view) {
        return cssLength(attributesOf(view), CSS.Attribute.PADDING_BOTTOM);
    }

    public static int getTopBorderSpan(View view) {
        return borderWidth(attributesOf(view), CSS.Attribute.BORDER_TOP_WIDTH, CSS.Attribute.BORDER_TOP_STYLE);
    }

    public static int getBottomBorderSpan(View view) {
        return borderWidth(attributesOf(view), CSS.Attribute.BORDER_BOTTOM_WIDTH, CSS.Attribute.BORDER_BOTTOM_STYLE);
    }

    /**
     * The CSS box around a view's content on each side: margin, border and
     * padding.
     */
    public static int getTopInsetSpan(View view) {
        return getTopMarginSpan(view) + getTopBorderSpan(view) + getTopPaddingSpan(view);
    }

    public static int getBottomInsetSpan(View view) {
        return getBottomMarginSpan(view) + getBottomBorderSpan(view) + getBottomPaddingSpan(view);
    }

    public static int getLeftInsetSpan(View view) {
        AttributeSet a = attributesOf(view);
        return cssLength(a, CSS.Attribute.MARGIN_LEFT) + cssLength(a, CSS.Attribute.PADDING_LEFT)
                + borderWidth(a, CSS.Attribute.BORDER_LEFT_WIDTH, CSS.Attribute.BORDER_LEFT_STYLE);
    }

    public static int getRightInsetSpan(View view) {
        AttributeSet a = attributesOf(view);
        return cssLength(a, CSS.Attribute.MARGIN_RIGHT) + cssLength(a, CSS.Attribute.PADDING_RIGHT)
                + borderWidth(a, CSS.Attribute.BORDER_RIGHT_WIDTH, CSS.Attribute.BORDER_RIGHT_STYLE);
    }

    /**
     * The space an element asks for around itself with its vspace and hspace
     * attributes. A block's view has them already, as the CSS padding that the
     * style sheet translates them to, so only a leaf (an image) has spacing.
     */
    public static int getTopSpacing(AttributeSet attributes, Element element) {
        return htmlLength(element, HTML.Attribute.VSPACE);
    }

    public static int getBottomSpacing(AttributeSet attributes, Element element) {
        return htmlLength(element, HTML.Attribute.VSPACE);
    }

    public static int getLeftSpacing(AttributeSet attributes, Element element) {
        return htmlLength(element, HTML.Attribute.HSPACE);
    }

    public static int getRightSpacing(AttributeSet attributes, Element element) {
        return htmlLength(element, HTML.Attribute.HSPACE);
    }

    public static boolean hasImplicitSpacing(Element element) {
        return element.getAttributes().isDefined(HTML.Attribute.VSPACE) || element.getAttributes().isDefined(HTML.Attribute.HSPACE);
    }

    private static int htmlLength(Element element, HTML.Attribute key) {
        Object value = element.isLeaf() ? element.getAttributes().getAttribute(key) : null;
        float length = value == null ? -1 : parseLength(value.toString());
        return length < 0 ? 0 : Math.round(length);
    }

    public static boolean hasTopMargin(AttributeSet attributes, StyleSheet styleSheet) {
        return attributes.isDefined(CSS.Attribute.MARGIN_TOP);
    }

    public static boolean hasBottomMargin(AttributeSet attributes, StyleSheet styleSheet) {
        return attributes.isDefined(CSS.Attribute.MARGIN_BOTTOM);
    }

    /**
     * Whether CSS sizes of the view are sizes of its content: the style sheet
     * knows no box-sizing, so they always are.
     */
    public static boolean isContentBox(View view) {
        return true;
    }

    // the CSS width as a string, null where none is given
    private static String cssWidth(AttributeSet attributes, StyleSheet styleSheet) {
        Object width = getCssValue(styleSheet, attributes, CSS.Attribute.WIDTH);
        return width == null ? null : width.toString().trim();
    }

    /**
     * Whether the CSS width is given in absolute units, so the box does not
     * grow with the space it gets.
     */
    public static boolean isFixedSize(AttributeSet attributes, StyleSheet styleSheet) {
        String width = cssWidth(attributes, styleSheet);
        return width != null && !width.endsWith("%") && parseLength(width) != -1;
    }

    public static boolean isAutoSize(AttributeSet attributes, StyleSheet styleSheet) {
        String width = cssWidth(attributes, styleSheet);
        return width != null && width.equalsIgnoreCase("auto");
    }

    /**
     * The fixed CSS width of a view, -1 where it has none.
     */
    public static float getCssWidth(StyleSheet styleSheet, View view) {
        return isFixedSize(view.getAttributes(), styleSheet) ? parseLength(cssWidth(view.getAttributes(), styleSheet)) : -1;
    }

    // the value of a CSS attribute for a view, from its attributes or its element's
    private static String cssText(View view, CSS.Attribute key) {
        Object value = view.getAttributes() == null ? null : view.getAttributes().getAttribute(key);
        if (value == null) {
            value = getCssAttribute(view.getElement(), key);
        }
        return value == null ? "" : value.toString().trim().toLowerCase();
    }

    public static boolean isHidden(View view, StyleSheet styleSheet) {
        return cssText(view, CSS.Attribute.DISPLAY).equals("none");
    }

    public static boolean isInlineBlock(View view, StyleSheet styleSheet) {
        return cssText(view, CSS.Attribute.DISPLAY).equals("inline-block");
    }

    public static boolean isFloatLeft(View view, StyleSheet styleSheet) {
        return cssText(view, CSS.Attribute.FLOAT).equals("left");
    }

    public static boolean isFloatRight(View view, StyleSheet styleSheet) {
        return cssText(view, CSS.Attribute.FLOAT).equals("right");
    }

    public static boolean isLeftFloatingBlock(View view, StyleSheet styleSheet) {
        return isFloatLeft(view, styleSheet);
    }

    public static boolean isRightFloatingBlock(View view, StyleSheet styleSheet) {
        return isFloatRight(view, styleSheet);
    }

    public static boolean isFloatingView(View view) {
        return isFloatLeft(view, null) || isFloatRight(view, null);
    }

    /**
     * Whether a view that a row places by its own offsets has one along x or
     * along y.
     */
    public static boolean hasLeftOffset(View view) {
        return view instanceof ElementView && ((ElementView) view).getLeftOffset() != 0;
    }

    public static boolean hasTopOffset(View view) {
        return view instanceof ElementView && ((ElementView) view).getTopOffset() != 0;
    }

    public static boolean hasTag(Element element, HTML.Tag tag) {
        return element != null && hasTagAttribute(element.getAttributes(), tag);
    }

    public static boolean hasTagAttribute(AttributeSet attributes, HTML.Tag tag) {
        return attributes.getAttribute(StyleConstants.NameAttribute) == tag;
    }

    /**
     * The index of a view among its parent's children, -1 without a parent.
     */
    public static int indexOfChild(View view) {
        View parent = view.getParent();
        for (int i = 0; parent != null && i < parent.getViewCount(); i++) {
            if (parent.getView(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Throws when the index is not one of the box's children.
     */
    public static void checkIndex(int index, BoxView box) {
        if (index < 0 || index >= box.getViewCount()) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
    }

    public static String getPlatformName() {
        return HTMLEditor.environmentName;
    }

    // translucent selection colour drawn over selected blocks
    private static Color selectionOverlay;

    /**
     * Draws the CSS borders of a paragraph over it, and the selection colour
     * where its element is selected.
     */
    public static void paintOverlay(View view, Rectangle bounds, Graphics g) {
        paintBorders(view, bounds, g);
        if (view.getDocument() instanceof EditorDocument
                && ((EditorDocument) view.getDocument()).selectedElements.contains(view.getElement())) {
            if (selectionOverlay == null) {
                Color c = SystemColor.textHighlight;
                selectionOverlay = new Color(c.getRed(), c.getGreen(), c.getBlue(), 125);
            }
            g.setColor(selectionOverlay);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    public static Color getBorderColor(Element element, AttributeSet attributes) {
        Object color = attributes.getAttribute(CSS.Attribute.BORDER_COLOR);
        if (color == null) {
            color = element.getAttributes().getAttribute(CSS.Attribute.BORDER_COLOR);
        }
        Color c = color == null ? null : ((HTMLDocument) element.getDocument()).getStyleSheet().stringToColor(color.toString());
        return c == null ? Color.gray : c;
    }

    private static Color borderColor(Element element, AttributeSet attributes, CSS.Attribute key) {
        Object color = attributes.getAttribute(key);
        Color c = color == null ? null : ((HTMLDocument) element.getDocument()).getStyleSheet().stringToColor(color.toString());
        return c == null ? getBorderColor(element, attributes) : c;
    }

    public static Color getTopBorderColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_TOP_COLOR);
    }

    public static Color getBottomBorderColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_BOTTOM_COLOR);
    }

    public static Color getLeftBorderColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_LEFT_COLOR);
    }

    public static Color getRightBorderColor(Element element, AttributeSet attributes) {
        return borderColor(element, attributes, CSS.Attribute.BORDER_RIGHT_COLOR);
    }

    /**
     * Draws the CSS borders of a view inside the given bounds.
     */
    public static void paintBorders(View view, Rectangle r, Graphics g) {
        AttributeSet a = attributesOf(view);
        Element e = view.getElement();
        int top = borderWidth(a, CSS.Attribute.BORDER_TOP_WIDTH, CSS.Attribute.BORDER_TOP_STYLE);
        int bottom = borderWidth(a, CSS.Attribute.BORDER_BOTTOM_WIDTH, CSS.Attribute.BORDER_BOTTOM_STYLE);
        int left = borderWidth(a, CSS.Attribute.BORDER_LEFT_WIDTH, CSS.Attribute.BORDER_LEFT_STYLE);
        int right = borderWidth(a, CSS.Attribute.BORDER_RIGHT_WIDTH, CSS.Attribute.BORDER_RIGHT_STYLE);
        // the border lies inside the margin
        int x = r.x + cssLength(a, CSS.Attribute.MARGIN_LEFT);
        int y = r.y + cssLength(a, CSS.Attribute.MARGIN_TOP);
        int w = r.x + r.width - cssLength(a, CSS.Attribute.MARGIN_RIGHT) - x;
        int h = r.y + r.height - cssLength(a, CSS.Attribute.MARGIN_BOTTOM) - y;
        g.setColor(getTopBorderColor(e, a));
        g.fillRect(x, y, w, top);
        g.setColor(getBottomBorderColor(e, a));
        g.fillRect(x, y + h - bottom, w, bottom);
        g.setColor(getLeftBorderColor(e, a));
        g.fillRect(x, y, left, h);
        g.setColor(getRightBorderColor(e, a));
        g.fillRect(x + w - right, y, right, h);
    }

    /**
     * A table cell drawn with the table's border: the cell takes a one pixel
     * border in every side that has none.
     */
    public static void prepareBorder(AttributeSet attributes, Element element) {
        if (attributes instanceof MutableAttributeSet && attributes.getAttribute(CSS.Attribute.BORDER_TOP_STYLE) == null) {
            MutableAttributeSet m = (MutableAttributeSet) attributes;
            m.addAttribute(CSS.Attribute.BORDER_TOP_STYLE, "solid");
            m.addAttribute(CSS.Attribute.BORDER_BOTTOM_STYLE, "solid");
            m.addAttribute(CSS.Attribute.BORDER_LEFT_STYLE, "solid");
            m.addAttribute(CSS.Attribute.BORDER_RIGHT_STYLE, "solid");
        }
    }

    /**
     * How far a cell's border lies outside its bounds: half the table's
     * cellspacing.
     */
    public static int getHorizontalBorderOffset(AttributeSet attributes, Element element) {
        return htmlLength(element.getParentElement().getParentElement(), HTML.Attribute.CELLSPACING) / 2;
    }

    public static int getVerticalBorderOffset(AttributeSet attributes, Element element) {
        return getHorizontalBorderOffset(attributes, element);
    }

    // the CSS box of a rule
    public static float marginLeftOf(View view) {
        return cssLength(attributesOf(view), CSS.Attribute.MARGIN_LEFT);
    }

    public static float marginRightOf(View view) {
        return cssLength(attributesOf(view), CSS.Attribute.MARGIN_RIGHT);
    }

    public static float marginTopOf(View view) {
        return getTopMarginSpan(view);
    }

    public static float marginBottomOf(View view) {
        return getBottomMarginSpan(view);
    }

    public static float paddingTopOf(View view) {
        return getTopPaddingSpan(view);
    }

    public static float paddingBottomOf(View view) {
        return getBottomPaddingSpan(view);
    }

    public static float spaceBeforeOf(View view) {
        return marginTopOf(view) + paddingTopOf(view);
    }

    public static float spaceAfterTopOf(View view) {
        return marginBottomOf(view) + paddingBottomOf(view);
    }

    /**
     * The view that draws the given element in the given pane, or the
     * innermost view holding it.
     */
    public static View viewFor(Element element, JEditorPane pane) {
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

    //
    // tables
    //

    /**
     * The border width of a table cell: the width that its CSS border gives,
     * else the border of the table that holds it; 0 when it has none.
     */
    public static int getBorderWidth(AttributeSet attributes, CSS.Attribute border, Element cell) {
        Object width = attributes.getAttribute(border);
        if (width == null && cell != null) {
            width = cell.getParentElement().getParentElement().getAttributes().getAttribute(HTML.Attribute.BORDER);
        }
        return width == null ? 0 : Math.max(0, (int) parseLength(width.toString()));
    }

    /**
     * The view that draws the borders of the table holding the given element
     * in the given pane, and keeps the bounds of its cells; null outside a
     * table or where the table has none.
     */
    public static TableBorderView tableViewFor(Element element, JEditorPane pane) {
        Element table = element;
        while (table != null && table.getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.TABLE) {
            table = table.getParentElement();
        }
        View view = table == null ? null : viewFor(table, pane);
        for (int i = 0; view != null && view.getElement() == table && i < view.getViewCount(); i++) {
            if (view.getView(i) instanceof TableBorderView) {
                return (TableBorderView) view.getView(i);
            }
        }
        return null;
    }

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

    /**
     * The form element whose control, drawn in the editor's showing pane, is
     * or holds the given component; null if there is none.
     */
    public static Element elementOf(JComponent component, HTMLEditor editor) {
        return elementOf(component, editor.getSelectedEditorComponent());
    }

    static Element elementOf(Component component, JEditorPane pane) {
        View view = controlView(pane.getUI().getRootView(pane), component);
        return view == null ? null : view.getElement();
    }

    /**
     * The control drawn for the given element in the editor's showing pane,
     * or null.
     */
    public static JComponent componentOf(Element element, HTMLEditor editor) {
        JEditorPane pane = editor.getSelectedEditorComponent();
        ComponentView view = controlView(pane.getUI().getRootView(pane), element);
        return view == null ? null : (JComponent) view.getComponent();
    }

    // the view of the control that draws the given element, or that is or
    // holds the given component
    private static ComponentView controlView(View view, Object target) {
        if (view instanceof ComponentView && ((ComponentView) view).getComponent() != null) {
            Component control = ((ComponentView) view).getComponent();
            if (view.getElement() == target
                    || target instanceof Component && SwingUtilities.isDescendingFrom((Component) target, control)) {
                return (ComponentView) view;
            }
        }
        for (int i = 0; i < view.getViewCount(); i++) {
            ComponentView found = controlView(view.getView(i), target);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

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
