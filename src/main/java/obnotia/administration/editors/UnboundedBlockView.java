/*
 * Lets a block box grow without limit along its major axis by raising the maximum of the computed
 * requirements to Integer.MAX_VALUE, leaving minimum and preferred as the superclass computed
 * them.
 */
package obnotia.administration.editors;

import javax.swing.SizeRequirements;
import javax.swing.text.Element;

final class UnboundedBlockView
        extends BlockBoxView {

    private final EditorViewFactory container;

    UnboundedBlockView(final EditorViewFactory container,
                       final Element e,
                       final int axis) {

        super(e, axis);
        this.container = container;
    }

    protected SizeRequirements calculateMajorAxisRequirements(int axis,
                                                              SizeRequirements r) {
        try {
            r = super.calculateMajorAxisRequirements(axis, r);
        }
        catch (Throwable e) {
            // keep the given requirements if the calculation fails
        }
        // If the calculation threw and null was passed in, null is returned as is.
        if (r != null) {
            r.maximum = Integer.MAX_VALUE;
        }
        return r;
    }
}
