/*
 * Builds the rounded outline once, in the constructor, as a Path2D, then passes every PathIterator
 * call on to that path's iterator with the given transform applied.
 */
package obnotia.administration.editors;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

/**
 * The outline of a RoundedShape: a rectangle whose corners each have their
 * own radii, given bottom left, bottom right, top right, top left.
 */
class ShapePathIterator implements PathIterator {

    private final PathIterator path;

    ShapePathIterator(RoundedShape shape, AffineTransform transform) {
        double x = shape.getX();
        double y = shape.getY();
        double w = shape.getWidth();
        double h = shape.getHeight();
        double[] xs = shape.getXs();
        double[] ys = shape.getYs();
        Path2D.Double outline = new Path2D.Double();
        // The outline starts where the top-left corner ends and runs along the top, right, bottom
        // and left edges. Each corner is a quadratic curve whose control point is the rectangle's
        // own corner. For example, with x = 0, y = 0 and xs[3] = 10 it starts at (10, 0).
        outline.moveTo(x + xs[3], y);
        outline.lineTo(x + w - xs[2], y);
        outline.quadTo(x + w, y, x + w, y + ys[2]);
        outline.lineTo(x + w, y + h - ys[1]);
        outline.quadTo(x + w, y + h, x + w - xs[1], y + h);
        outline.lineTo(x + xs[0], y + h);
        outline.quadTo(x, y + h, x, y + h - ys[0]);
        outline.lineTo(x, y + ys[3]);
        outline.quadTo(x, y, x + xs[3], y);
        outline.closePath();
        path = outline.getPathIterator(transform);
    }

    public int getWindingRule() {
        return path.getWindingRule();
    }

    public boolean isDone() {
        return path.isDone();
    }

    public void next() {
        path.next();
    }

    public int currentSegment(float[] coords) {
        return path.currentSegment(coords);
    }

    public int currentSegment(double[] coords) {
        return path.currentSegment(coords);
    }
}
