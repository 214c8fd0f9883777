/*
 * Strokes a shape with the first stroke, then strokes that outline again with the second stroke.
 */
package obnotia.administration.editors;

import java.awt.Shape;
import java.awt.Stroke;

class CombinedStroke implements Stroke {
	
	public CombinedStroke(Stroke first, Stroke second) {
		this.first = first;
		this.second = second;
	}
	
	public Shape createStrokedShape(Shape shape) {
		return second.createStrokedShape(first.createStrokedShape(shape));
	}
	
	private Stroke first, second;
}
