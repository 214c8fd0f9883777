/*
 * A square hit area of side 2 * radius centred on (x, y), tied to a MapArea; radius 3 at (10, 20)
 * gives bounds 7, 17, 6, 6.
 */
package obnotia.administration.editors;

import java.awt.Rectangle;

class CornerHandle extends Rectangle {
    private final MapArea node;

    public CornerHandle(MapArea node, int x, int y, int radius) {
        super(x - radius, y - radius, 2 * radius, 2 * radius);
        this.node = node;
    }
}
