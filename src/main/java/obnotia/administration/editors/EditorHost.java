package obnotia.administration.editors;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * The visual editing pane of the editor.
 */
public class EditorHost extends JEditorPane {

    // zoom factor of the drawn document
    public double zoom = 1.0;

    // font and last bounds of the overlay drawn over the pane
    Font overlayFont;
    Rectangle lastRect;

    boolean previewMode;

    public boolean isPreviewMode() {
        return previewMode;
    }

    //
    // formatting: the zoom, and the guide line of a ruler marker being dragged
    //

    int indentGuide = -1;

    public void updateUI() {
        // Replacing updateUI keeps the zoomed UI when the look and feel changes.
        setUI(new ZoomedEditorPaneUI());
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (indentGuide >= 0) {
            // The guide is drawn in pane coordinates after the zoomed document, so it is not
            // scaled. A value of -1 hides it.
            g.drawLine(indentGuide, 0, indentGuide, getHeight());
        }
    }

    // the views draw in the coordinates of the document; requests in them
    // cover the zoomed area on the pane
    public void repaint(long time, int x, int y, int width, int height) {
        // A zoom of 0 is treated as 1. Ceil and + 1 cover pixels that truncation cuts off: at zoom
        // 1.5, x 3 and width 5 become x 4 and width 9.
        double scale = zoom == 0 ? 1 : zoom;
        super.repaint(time, (int) (x * scale), (int) (y * scale), (int) Math.ceil(width * scale) + 1, (int) Math.ceil(height * scale) + 1);
    }

    public void scrollRectToVisible(Rectangle r) {
        double scale = zoom == 0 ? 1 : zoom;
        super.scrollRectToVisible(new Rectangle((int) (r.x * scale), (int) (r.y * scale), (int) Math.ceil(r.width * scale), (int) Math.ceil(r.height * scale)));
    }

    // lays the document out on the pane's width divided by the zoom, draws it
    // scaled by the zoom and maps the mouse back
    class ZoomedEditorPaneUI extends BasicEditorPaneUI {

        protected Rectangle getVisibleEditorRect() {
            Rectangle r = super.getVisibleEditorRect();
            if (r != null) {
                // The views lay out on the pane's size divided by the zoom. An 800 pixel wide pane
                // at zoom 2 gives them 400.
                r.setBounds((int) (r.x / zoom), (int) (r.y / zoom), (int) (r.width / zoom), (int) (r.height / zoom));
            }
            return r;
        }

        protected void paintSafely(Graphics g) {
            // The background is painted before scaling so it fills the whole pane.
            if (getComponent().isOpaque()) {
                paintBackground(g);
            }
            // Scaling a copy keeps the scale off the Graphics that paints the border and the guide
            // line.
            Graphics2D zoomed = (Graphics2D) g.create();
            zoomed.scale(zoom, zoom);
            super.paintSafely(zoomed);
            zoomed.dispose();
        }

        public int viewToModel(JTextComponent component, Point p, Position.Bias[] bias) {
            // Mouse points are divided back into document coordinates before finding the offset.
            return super.viewToModel(component, new Point((int) (p.x / zoom), (int) (p.y / zoom)), bias);
        }

        public int viewToModel2D(JTextComponent component, Point2D p, Position.Bias[] bias) {
            return super.viewToModel2D(component, new Point2D.Double(p.getX() / zoom, p.getY() / zoom), bias);
        }

        public Dimension getPreferredSize(JComponent c) {
            if (zoom == 1) {
                return super.getPreferredSize(c);
            }
            Insets insets = c.getInsets();
            AbstractDocument document = (AbstractDocument) getComponent().getDocument();
            // Setting the root view's size lays it out, which needs the read lock.
            document.readLock();
            try {
                View root = getRootView(getComponent());
                // Without a width beyond the insets the root keeps its last layout width.
                if (c.getWidth() > insets.left + insets.right) {
                    // The height is left unbounded so the preferred height follows the content.
                    root.setSize((float) ((c.getWidth() - insets.left - insets.right) / zoom), Integer.MAX_VALUE);
                }
                return new Dimension((int) (root.getPreferredSpan(View.X_AXIS) * zoom) + insets.left + insets.right,
                        (int) (root.getPreferredSpan(View.Y_AXIS) * zoom) + insets.top + insets.bottom);
            } finally {
                document.readUnlock();
            }
        }
    }

    // hosted parts: what assistive technologies see of the pane
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleEditorComponent(this);
        }
        return accessibleContext;
    }
}
