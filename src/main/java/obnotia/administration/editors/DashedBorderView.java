/*
 * Paints a block box and then draws a one-pixel black dashed rectangle on its allocation, so the
 * outline sits over the content. One stroke with a dash array of 10 is shared by every instance.
 */
package obnotia.administration.editors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.text.Element;

public class DashedBorderView
        extends BlockBoxView {
    static float dash[] = {10.0f};

    static BasicStroke dashedStroke = new BasicStroke(1.0f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            10.0f, dash, 0.0f);

    public DashedBorderView(Element elem,
                            int axis) {
        super(elem, axis);
    }

    public void paint(Graphics g,
                      Shape allocation) {
        if (isVisible()) {
            // The allocation must be a Rectangle; any other Shape raises ClassCastException.
            Rectangle bounds = (Rectangle) allocation;

            super.paint(g, bounds);
            if (g instanceof Graphics2D) {
                // The old stroke is put back so later painting on the same Graphics is not dashed;
                // the colour is left black.
                Stroke oldStroke = ((Graphics2D) g).getStroke();

                ((Graphics2D) g).setStroke(dashedStroke);
                g.setColor(Color.black);
                g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
                ((Graphics2D) g).setStroke(oldStroke);
            }
        }
    }

    public int getOffset(int axis,
                         int index) {
        // Any exception from the superclass offset lookup is turned into an offset of 0.
        try {
            return super.getOffset(axis, index);
        }
        catch (Exception e) {
            return 0;
        }
    }
}
