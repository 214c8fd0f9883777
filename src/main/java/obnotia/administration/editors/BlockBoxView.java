package obnotia.administration.editors;

import javax.swing.text.Element;
import javax.swing.text.View;

/**
 * A block of the document (body, division, list item, table row or cell...)
 * in its CSS box; the floats of a paragraph before it push it in.
 */
public class BlockBoxView extends ContainerView {

    // how far the floats of a paragraph before the box push it in from the
    // left and from the right
    int leftFloatIndent;
    int rightFloatIndent;

    public BlockBoxView(Element element, int axis) {
        super(element, axis);
    }

    public int getTopMargin() {
        return EditorUtils.getTopMarginSpan(this);
    }

    public int getBottomMargin() {
        return EditorUtils.getBottomMarginSpan(this);
    }

    /**
     * The offset of the box along y in its parent.
     */
    public int getLeadingOffset() {
        View parent = getParent();
        // An index of -1 means the box is not among its parent's children; the offset is then 0,
        // as it is under a parent that is not a ContainerView.
        int index = EditorUtils.indexOfChild(this);
        return parent instanceof ContainerView && index != -1 ? ((ContainerView) parent).getOffset(Y_AXIS, index) : 0;
    }

    public short getLeftInset() {
        // The float indent adds to the CSS inset, so children move in by it; the sum is narrowed
        // to short.
        return (short) (super.getLeftInset() + leftFloatIndent);
    }

    public short getRightInset() {
        return (short) (super.getRightInset() + rightFloatIndent);
    }

    /**
     * The span that laid out children take along an axis.
     */
    int calculateSpan(int axis, int size, int[] offsets, int[] spans) {
        // This is the farthest child end, not a sum: offsets 0 and 10 with spans 20 and 5 give 20.
        // When the arrays differ in length, only their common part counts.
        int span = 0;
        for (int i = 0; i < spans.length && i < offsets.length; i++) {
            span = Math.max(span, offsets[i] + spans[i]);
        }
        return span;
    }
}
