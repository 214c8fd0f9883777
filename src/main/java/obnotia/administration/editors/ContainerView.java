package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.ViewFactory;

/**
 * A block of the editor's document inside a CSS box: its insets are the
 * margins, borders and paddings of its element, on top of the insets set on
 * the box itself.
 */
public class ContainerView extends CachedBlockView {

    // set when the element's attributes changed, so that the view attributes
    // are fetched again
    boolean attributesChanged;

    // whether the last paragraph of the box grows to clear the floats above it
    boolean adjustsForFloats = true;

    // read and cleared by the deferred replacement task (ViewReplacer)
    boolean pending;

    // offsets and spans of the children along the major axis, from the last
    // layout
    int[] majorOffsets = new int[0];
    int[] majorSpans = new int[0];

    AttributeSet attributes;

    public ContainerView(Element element, int axis) {
        super(element, axis);
    }

    /**
     * The component the box shows, none here.
     */
    protected Component createComponent() {
        return null;
    }

    public AttributeSet getAttributes() {
        // The attributes are cached and fetched again only on first use or after changedUpdate set
        // the flag.
        if (attributes == null || attributesChanged) {
            attributes = getStyleSheet().getViewAttributes(this);
            attributesChanged = false;
        }
        return attributes;
    }

    public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        // Set before the superclass update, so attributes read during that update are fetched
        // anew.
        attributesChanged = true;
        super.changedUpdate(e, a, f);
        // preferenceChanged works on the view tree, so off the event thread it is deferred to it;
        // on the event thread it runs at once.
        if (SwingUtilities.isEventDispatchThread()) {
            new ContainerPreferenceRefresher(this).run();
        } else {
            SwingUtilities.invokeLater(new ContainerPreferenceRefresher(this));
        }
    }

    public boolean isVisible() {
        return !EditorUtils.isHidden(this, getStyleSheet());
    }

    //
    // the CSS box
    //

    public int getLeftInsetSpan() {
        return EditorUtils.getLeftInsetSpan(this);
    }

    public int getRightInsetSpan() {
        return EditorUtils.getRightInsetSpan(this);
    }

    public int getTopInsetSpan() {
        return EditorUtils.getTopInsetSpan(this);
    }

    public int getBottomInsetSpan() {
        return EditorUtils.getBottomInsetSpan(this);
    }

    // the insets set on the box itself
    public short getBaseLeftInset() {
        // The superclass inset alone, since getLeftInset below adds the CSS spans to it.
        return super.getLeftInset();
    }

    public int getBaseTopInset() {
        return super.getTopInset();
    }

    public int getBaseWidthInsets() {
        return super.getLeftInset() + super.getRightInset();
    }

    public int getBaseHeightInsets() {
        return super.getTopInset() + super.getBottomInset();
    }

    public void setInsets(short top, short left, short bottom, short right) {
        super.setInsets(top, left, bottom, right);
    }

    public short getLeftInset() {
        // The sum is cut to a short; e.g. a CSS span of 10 on a box inset of 4 gives 14.
        return (short) (getLeftInsetSpan() + getBaseLeftInset());
    }

    public short getRightInset() {
        return (short) (getRightInsetSpan() + super.getRightInset());
    }

    public short getTopInset() {
        return (short) (getTopInsetSpan() + getBaseTopInset());
    }

    public short getBottomInset() {
        return (short) (getBottomInsetSpan() + super.getBottomInset());
    }

    /**
     * The fixed CSS width of the box's content, -1 where it has none.
     */
    public float decryptAndSumWidth() {
        return EditorUtils.getCssWidth(getStyleSheet(), this);
    }

    public float getContentWidth() {
        return decryptAndSumWidth();
    }

    /**
     * The width the box has for its content and its insets.
     */
    public float getAvailableWidth() {
        return getWidth();
    }

    protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r) {
        r = super.calculateMinorAxisRequirements(axis, r);
        // Only the X axis can have a fixed width; -1 means there is none.
        float width = axis == X_AXIS ? decryptAndSumWidth() : -1;
        if (width != -1) {
            // A fixed width pins all three sizes, so the box neither grows nor shrinks; the
            // fraction is dropped, 120.7 giving 120.
            r.minimum = r.preferred = r.maximum = (int) width;
        }
        return r;
    }

    public int getOffset(int axis, int childIndex) {
        return super.getOffset(axis, childIndex);
    }

    protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        // Kept by reference, not copied: the superclass fills these arrays next, and getSpanTotal
        // later reads the filled values.
        majorOffsets = offsets;
        majorSpans = spans;
        super.layoutMajorAxis(targetSpan, axis, offsets, spans);
    }

    /**
     * The span of the children from one index to another along the major
     * axis, as the last layout gave them; children it did not lay out count
     * with their preferred span.
     */
    int getSpanTotal(int from, int to, int[] spans, int[] offsets) {
        int total = 0;
        for (int i = from; i < to; i++) {
            // A child past the laid-out spans counts with its preferred span; e.g. spans {10, 20}
            // and a third child preferring 15 give 45 from 0 to 3.
            total += i < spans.length ? spans[i] : (int) getView(i).getPreferredSpan(getAxis());
        }
        return total;
    }

    //
    // painting
    //

    public void paint(Graphics g, Shape a) {
        // A hidden box paints nothing, neither background, content nor borders.
        if (!isVisible()) {
            return;
        }
        Rectangle r = a.getBounds();
        // Background first, then the content, then the borders drawn over both.
        paintBackground(g, r);
        super.paint(g, r);
        EditorUtils.paintBorders(this, r, g);
    }

    /**
     * Fills the box inside its margins with its CSS background colour.
     */
    protected void paintBackground(Graphics g, Rectangle r) {
        Color color = getStyleSheet().getBackground(getAttributes());
        if (color != null) {
            int left = (int) EditorUtils.marginLeftOf(this);
            int top = EditorUtils.getTopMarginSpan(this);
            g.setColor(color);
            // E.g. bounds 0,0 100x50 with margins left 5, right 5, top 2, bottom 3 fill 90x45 at
            // 5,2.
            g.fillRect(r.x + left, r.y + top, r.width - left - (int) EditorUtils.marginRightOf(this),
                    r.height - top - EditorUtils.getBottomMarginSpan(this));
        }
    }

    /**
     * Loads the children with the given factory (the deferred loading task
     * calls it).
     */
    public void setFactory(ViewFactory f) {
        // Children are loaded only once; a second call keeps the existing ones, and pending is
        // cleared either way.
        if (getViewCount() == 0) {
            super.loadChildren(f);
        }
        pending = false;
    }
}
