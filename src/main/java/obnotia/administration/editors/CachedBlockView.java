/*
 * Lays out, paints and measures the child views of an HTML block, and caches span totals for the
 * block. Along the major axis the children are stacked end to end and spare or missing space is
 * shared out by how far each child can grow or shrink. Along the minor axis each child is placed
 * on its own against the target span. The three getCached methods fill six span fields on first
 * use. Every insert, remove or change event resets them to -1 before the superclass handles the
 * event, and a change also drops this element's entries from the editor style sheet's caches.
 */
package obnotia.administration.editors;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.HashMap;

import javax.swing.SizeRequirements;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.CSS;

public class CachedBlockView
        extends BlockView {

    /**
     * Reused for each child's bounds inside paint, so no Rectangle is created per child; its
     * contents only mean something during that loop.
     */
    Rectangle allocation = new Rectangle();
    // cached spans, -1 while not computed
    float minorMinimum = -1;
    float minorMaximum = -1;
    float minorPreferred = -1;
    /**
     * The major fields hold the X-axis results of the getCached methods and the minor fields hold
     * the other axis.
     */
    float majorMinimum = -1;
    float majorMaximum = -1;
    float majorPreferred = -1;

    public CachedBlockView(Element e,
                           int childType) {
        super(e, childType);
    }

    public AttributeSet getAttributes() {
        return getElement().getAttributes();
    }

    public void paint(Graphics g,
                      Shape allocs) {

        // Non-rectangular allocations are reduced to their bounding box.
        Rectangle alloc = (allocs instanceof Rectangle) ? (Rectangle) allocs : allocs.getBounds();

        int n = getViewCount();
        // Child offsets are relative to the inner area, so the insets are added once here.
        int x = alloc.x + getLeftInset();
        int y = alloc.y + getTopInset();

        // only children that intersect the clip are painted
        Rectangle clip = g.getClipBounds();
        for (int i = 0; i < n; i++) {
            allocation.x = x + getOffset(X_AXIS, i);
            allocation.y = y + getOffset(Y_AXIS, i);
            allocation.width = getSpan(X_AXIS, i);
            allocation.height = getSpan(Y_AXIS, i);
            if (allocation.intersects(clip)) {
                paintChild(g, allocation, i);
            }
        }
    }

    /**
     * A child whose maximum is below the target keeps its maximum and is placed by its alignment
     * in the leftover space. Any other child starts at 0 and takes the target, but never less than
     * its own minimum. Example: target 100, child maximum 60, alignment 0.5 gives offset 20, span
     * 60; a child with maximum 200 and minimum 120 gives offset 0, span 120.
     */
    protected void layoutMinorAxis(int targetSpan,
                                   int axis,
                                   int[] offsets,
                                   int[] spans) {

        int count = getViewCount();

        CSS.Attribute width = (axis == X_AXIS) ? CSS.Attribute.WIDTH : CSS.Attribute.HEIGHT;

        for (int i = 0; i < count; i++) {
            View view = getView(i);
            // The float spans are truncated to int before they are compared.
            int viewSpanMin = (int) view.getMinimumSpan(axis);
            int viewSpanMax = (int) view.getMaximumSpan(axis);
            AttributeSet a = view.getAttributes();
            if (viewSpanMax < targetSpan) {
                offsets[i] = (int) ((targetSpan - viewSpanMax) * view.getAlignment(axis));
                spans[i] = viewSpanMax;
            } else {
                offsets[i] = 0;
                spans[i] = Math.max(viewSpanMin, targetSpan);
            }
        }
    }

    /**
     * Example: target 300, two children each with preferred 100 and maximum 200. Preferred total
     * 200 leaves 100 to share, growth room is 400 - 200 = 200, so factor is 0.5. Each child gains
     * 0.5 * 100 = 50, giving spans 150 and 150 at offsets 0 and 150.
     */
    protected void layoutMajorAxis(int targetSpan,
                                   int axis,
                                   int[] offsets,
                                   int[] spans) {

        {

            long totalPreferred = 0;
            long total = 0;
            long totalMax = 0;
            long preferredLeft = 0;
            float factor = 0.0f;
            int count = getViewCount();

            // Start from the preferred spans and sum up the minimum,
            // preferred and maximum spans of the children.
            for (int i = 0; i < count; i++) {
                View v = getView(i);

                int p = (int) v.getPreferredSpan(axis);
                spans[i] = p;
                totalPreferred += p;

                total += v.getMinimumSpan(axis);
                totalMax += v.getMaximumSpan(axis);
            }
            // Negative when the children together prefer more than the target, which selects
            // shrinking below.
            preferredLeft = targetSpan - totalPreferred;

            // Spread the remaining space in proportion to how far the
            // children can grow or shrink.
            float span = 0.0F;
            if (preferredLeft != 0L) {
                if (preferredLeft > 0L) {
                    span = totalMax - totalPreferred;
                } else {
                    span = totalPreferred - total;
                }

                // Zero room means no child can move in the needed direction; the factor stays 0,
                // the children keep their preferred spans, and a division by zero is avoided.
                if (span == 0) {
                    factor = 0.0f;
                } else {
                    // Clamping to [-1, 1] keeps each child between its own minimum and maximum
                    // even when the target is far outside their totals.
                    factor = Math.max(-1.0F, Math.min((float) preferredLeft / span, 1.0F));
                }
            }
            int offset = 0;
            for (int i = 0; i < count; i++) {
                View v = getView(i);
                offsets[i] = offset;
                // Growth uses the room up to the child's maximum, shrinking the room down to its
                // minimum; with a zero factor the product is 0 either way.
                int maxAdjust = (factor > 0) ? (int) v.getMaximumSpan(axis) - spans[i] : spans[i] - (int) v.getMinimumSpan(axis);
                float adjustSpan = factor * maxAdjust;

                // round the adjust span away from zero
                adjustSpan = adjustSpan < 0.0f ? adjustSpan - 0.5f : adjustSpan + 0.5f;

                // Example: an adjust of 12.5 becomes 13.0 and adds 13, while -2.6 becomes -3.1 and
                // removes 3.
                spans[i] += (int) adjustSpan;
                // Capped at Integer.MAX_VALUE so very large child spans cannot wrap the running
                // offset to a negative number.
                offset = (int) Math.min((long) offset + spans[i], (long) Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Reports start alignment on both axes to the parent.
     */
    public float getAlignment(int axis) {
        return 0.0f;
    }

    /**
     * Sums all child spans along the stacking axis and centres the alignment. Narrowing a float to
     * int saturates, so a sum above Integer.MAX_VALUE becomes Integer.MAX_VALUE.
     */
    protected SizeRequirements calculateMajorAxisRequirements(int axis, SizeRequirements r) {
        float min = 0.0F;
        float pref = 0.0f;
        float max = 0.0F;

        int n = getViewCount();

        for (int i = 0; i < n; i++) {

            View v = getView(i);

            min += v.getMinimumSpan(axis);
            pref += v.getPreferredSpan(axis);
            max += v.getMaximumSpan(axis);
        }
        if (r == null) {
            r = new SizeRequirements();
        }
        r.alignment = 0.5f;
        r.minimum = (int) min;
        r.preferred = (int) pref;
        r.maximum = (int) max;
        return r;
    }

    /**
     * Minimum and preferred become the largest child values, and with no children they stay 0.
     * Because max starts at Integer.MAX_VALUE, the maximum always ends as Integer.MAX_VALUE.
     * Alignment is set only on a newly created object, so a passed-in object keeps its own.
     */
    protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r) {
        int min = 0;
        long pref = 0L;
        int max = Integer.MAX_VALUE;

        int n = getViewCount();

        for (int i = 0; i < n; i++) {

            View v = getView(i);

            min = Math.max((int) v.getMinimumSpan(axis), min);
            pref = Math.max((int) v.getPreferredSpan(axis), pref);
            max = Math.max((int) v.getMaximumSpan(axis), max);
        }
        if (r == null) {
            r = new SizeRequirements();
            r.alignment = 0.5f;
        }
        r.preferred = (int) pref;
        r.minimum = min;
        r.maximum = max;
        return r;
    }

    /**
     * Overridden with an empty body, so the superclass's loading of properties from the element's
     * attributes does not run for this view.
     */
    protected void setPropertiesFromAttributes() {
    }

    /**
     * A weight of 1 on both axes reports the view as resizable along either axis.
     */
    public int getResizeWeight(int axis) {
        return 1;
    }

    /**
     * The style sheet caches are keyed by the element's hashCode as a decimal string, so removing
     * that key makes the next lookup recompute it. The casts require an EditorDocument whose style
     * sheet is an EditorStyleSheet; any other type raises ClassCastException. The span caches are
     * reset before super runs so layout triggered by the change sees fresh values.
     */
    public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        // drop the style data cached for this element
        HashMap h = ((EditorStyleSheet) ((EditorDocument) getDocument()).getStyleSheet()).elementRuleCache;
        HashMap w = ((EditorStyleSheet) ((EditorDocument) getDocument()).getStyleSheet()).elementAttributeCache;
        ((EditorStyleSheet) ((EditorDocument) getDocument()).getStyleSheet()).elementStyleCache.remove(getElement().hashCode() + "");
        w.remove(getElement().hashCode() + "");
        h.remove(getElement().hashCode() + "");
        majorPreferred = -1.0F;
        majorMinimum = -1.0F;
        majorMaximum = -1.0F;
        minorPreferred = -1.0F;
        minorMinimum = -1.0F;
        minorMaximum = -1.0F;
        super.changedUpdate(e, a, f);
    }

    /**
     * Only the span caches are reset here; the style sheet caches are left as they are.
     */
    public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        majorPreferred = -1.0F;
        majorMinimum = -1.0F;
        majorMaximum = -1.0F;
        minorPreferred = -1.0F;
        minorMinimum = -1.0F;
        minorMaximum = -1.0F;
        super.insertUpdate(e, a, f);
    }

    /**
     * Resets the span caches the same way as insertUpdate before delegating.
     */
    public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        majorPreferred = -1.0F;
        majorMinimum = -1.0F;
        majorMaximum = -1.0F;
        minorPreferred = -1.0F;
        minorMinimum = -1.0F;
        minorMaximum = -1.0F;
        super.removeUpdate(e, a, f);
    }

    // Along the x axis the largest child span is used, along the
    // other axis the child spans are summed; results are cached.
    public float getCachedMaximumSpan(int axis) {
        // Only -1 marks a missing value, so a computed 0 is served from the cache. Example:
        // children with maxima 50 and 80 give 80 on X and 130 on Y.
        int n = getViewCount();
        float max = 0.0f;
        if (axis == X_AXIS) {
            if (majorMaximum != -1.0f) {
                return majorMaximum;
            }
            for (int i = 0; i < n; i++) {
                float v = getView(i).getMaximumSpan(axis);
                if (v > max) {
                    max = v;
                }
            }
            majorMaximum = max;
            return max;
        }
        if (minorMaximum != -1.0f) {
            return minorMaximum;
        }
        for (int i = 0; i < n; i++) {
            max += getView(i).getMaximumSpan(axis);
        }
        minorMaximum = max;
        return max;
    }

    /**
     * Same scheme as getCachedMaximumSpan: the largest child minimum on X, the sum of child
     * minimums on the other axis.
     */
    public float getCachedMinimumSpan(int axis) {
        int n = getViewCount();
        float min = 0.0f;
        if (axis == X_AXIS) {
            if (majorMinimum != -1.0F) {
                return majorMinimum;
            }
            for (int i = 0; i < n; i++) {
                float v = getView(i).getMinimumSpan(axis);
                if (v > min) {
                    min = v;
                }
            }
            majorMinimum = min;
            return min;
        }
        if (minorMinimum != -1.0F) {
            return minorMinimum;
        }
        for (int i = 0; i < n; i++) {
            min += getView(i).getMinimumSpan(axis);
        }
        minorMinimum = min;
        return min;
    }

    /**
     * Same scheme again for preferred spans, cached in majorPreferred and minorPreferred.
     */
    public float getCachedPreferredSpan(int axis) {
        int n = getViewCount();
        float pref = 0.0f;
        if (axis == X_AXIS) {
            if (majorPreferred != -1.0f) {
                return majorPreferred;
            }
            for (int i = 0; i < n; i++) {
                float v = getView(i).getPreferredSpan(axis);
                if (v > pref) {
                    pref = v;
                }
            }
            majorPreferred = pref;
            return pref;
        }
        if (minorPreferred != -1.0F) {
            return minorPreferred;
        }
        for (int i = 0; i < n; i++) {
            pref += getView(i).getPreferredSpan(axis);
        }
        minorPreferred = pref;
        return pref;
    }
}
