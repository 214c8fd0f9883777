/*
 * Provides a CSS block view that computes its own size requirements and paint pass. Along the
 * major axis the requirements are the sums of the children's spans, and along the minor axis they
 * are the largest child values. Paint draws only the children whose rectangles meet the clip,
 * using the offsets and spans that the base box layout stores, so layout has to run before paint.
 */
package obnotia.administration.editors;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.CSS;

public class LayoutBlockView extends BlockView {

	/**
	 * Reused for every child in paint instead of allocating a new rectangle each time.
	 */
	Rectangle childBounds = new Rectangle();

	public LayoutBlockView(Element elem, int axis) {
		super(elem, axis);
	}

	public void paint(Graphics g, Shape a) {
		Rectangle alloc = a instanceof Rectangle ? (Rectangle) a : a.getBounds();
		int n = getViewCount();
		// Child offsets are relative to the inner area, so the left and top insets are added to
		// the allocation origin.
		int prefX = alloc.x + getLeftInset();
		int prefY = alloc.y + getTopInset();
		Rectangle clipRect = g.getClipBounds();
		for (int i = 0; i < n; ++i) {
			childBounds.x = prefX + getOffset(View.X_AXIS, i);
			childBounds.y = prefY + getOffset(View.Y_AXIS, i);
			childBounds.width = getSpan(View.X_AXIS, i);
			childBounds.height = getSpan(View.Y_AXIS, i);
			// Children outside the clip are skipped; with a clip spanning y 0 to 100, a child at y
			// 120 is not painted.
			if (childBounds.intersects(clipRect)) {
				paintChild(g, childBounds, i);
			}
		}
	}

	/**
	 * Sums the children's minimum, preferred and maximum spans as floats and truncates only at the
	 * end, so two children of preferred span 10.6 give 21, not 20; alignment is always 0.5.
	 */
	protected SizeRequirements calculateMajorAxisRequirements(int axis,
			SizeRequirements r) {
		float min = 0.0f;
		float pref = 0.0f;
		float max = 0.0f;

		int n = getViewCount();
		for (int i = 0; i < n; ++i) {
			View v = getView(i);
			min += v.getMinimumSpan(axis);
			pref += v.getPreferredSpan(axis);
			max += v.getMaximumSpan(axis);
		}

		if (r == null) {
			r = new SizeRequirements();
		}
		r.alignment = 0.5f;
		r.preferred = (int) pref;
		r.minimum = (int) min;
		r.maximum = (int) max;
		return r;
	}

	/**
	 * Takes the largest minimum and preferred spans among the children; the maximum starts at
	 * Integer.MAX_VALUE, so Math.max keeps it there. Alignment is set to 0.5 only when a new
	 * SizeRequirements is created.
	 */
	protected SizeRequirements calculateMinorAxisRequirements(int axis,
			SizeRequirements r) {
		int min = 0;
		long pref = 0;
		int max = Integer.MAX_VALUE;

		int n = getViewCount();
		for (int i = 0; i < n; ++i) {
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
	 * A weight of 1 on both axes lets the box layout grow or shrink this view along either axis.
	 */
	public int getResizeWeight(int axis) {
		return 1;
	}

	/**
	 * A child whose maximum is below targetSpan gets its maximum, offset by the spare room times
	 * its alignment (target 200, max 100, alignment 0.5 gives offset 50). Any other child starts
	 * at 0 and spans targetSpan, or its minimum if that is larger.
	 */
	protected void layoutMinorAxis(int targetSpan, int axis, int offsets[],
			int spans[]) {
		int n = getViewCount();
		CSS.Attribute attr = (axis == View.X_AXIS ? CSS.Attribute.WIDTH : CSS.Attribute.HEIGHT);
		for (int i = 0; i < n; ++i) {
			View v = getView(i);
			int min = (int) v.getMinimumSpan(axis);
			int max = (int) v.getMaximumSpan(axis);
			if (max < targetSpan) {
				int align = (int) ((targetSpan - max) * v.getAlignment(axis));
				offsets[i] = align;
				spans[i] = max;
			} else {
				offsets[i] = 0;
				spans[i] = Math.max(min, targetSpan);
			}
		}
	}

	/**
	 * Sets only spans[index], to the child's preferred span; the offsets array is left unchanged.
	 */
	protected void layoutChildSpan(int targetSpan, int axis, int offsets[],
			int spans[], int index, View spec) {
		long totalPref = 0;
		long totalMin = 0;
		long totalMax = 0;
		getViewCount();
		spans[index] = (int) spec.getPreferredSpan(axis);
		totalPref = spans[index] + totalPref;
		totalMin = (long) (totalMin + spec.getMinimumSpan(axis));
		totalMax = (long) (totalMax + spec.getMaximumSpan(axis));

		// delta is positive when the target exceeds the preferred span, and range is then the room
		// up to the maximum; otherwise it is the room down to the minimum.
		long delta = targetSpan - totalPref;
		int dif = (delta < 0) ? -1 : (delta == 0) ? 0 : 1;
		if (dif != 0) {
			float range = (delta > 0) ? totalMax - totalPref : totalPref - totalMin;
			if (range != 0) {
				// The resize factor is computed but never applied to the span.
				Math.max(Math.min(delta / range, 1.0f), -1.0f);
			}
		}
	}
}
