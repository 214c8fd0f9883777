/*
 * A rectangle with zero corner arcs that carries two coordinate arrays and hands path iteration to
 * ShapePathIterator. Its outline therefore comes from that iterator, not from RoundRectangle2D's
 * own path.
 */
package obnotia.administration.editors;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.RoundRectangle2D;

public class RoundedShape extends RoundRectangle2D.Float {

    double[] xs;
    double[] ys;

    public RoundedShape(float x, float y, float width, float height, double[] xs, double[] ys) {
        super();
        setRoundRect(x, y, width, height, 0.0f, 0.0f);
        // The arrays are kept by reference and returned as they are by the getters, so changes
        // made by callers show up in the shape.
        this.xs = xs;
        this.ys = ys;
    }

    public double[] getXs() {
        return xs;
    }

    public double[] getYs() {
        return ys;
    }

    @Override
    public PathIterator getPathIterator(AffineTransform _transform) {
        return new ShapePathIterator(this, _transform);
    }
}
