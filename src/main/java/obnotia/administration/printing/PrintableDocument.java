package obnotia.administration.printing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.View;

/**
 * The document of an editing pane laid out on pages of a page format: the
 * views are laid out at the page's width (in pixels, 1.33 to a point) and
 * cut into pages between lines, never through one.
 */
public class PrintableDocument implements Printable {

    static final double PIXELS_PER_POINT = 1.33;

    private final JEditorPane pane;
    private final PageFormat pageFormat;
    private final View root;
    private final int width;
    private final int height;
    // the top of each page, and the end of the document, in pixels
    final Vector pageTops = new Vector();

    public PrintableDocument(JEditorPane pane, PageFormat pageFormat) {
        this.pane = pane;
        this.pageFormat = pageFormat;
        root = pane.getUI().getRootView(pane);
        width = (int) (pageFormat.getImageableWidth() * PIXELS_PER_POINT);
        // An unbounded height lets the views lay out at the page width alone, so the preferred
        // height that follows is the document's full height.
        root.setSize(width, Integer.MAX_VALUE);
        height = (int) root.getPreferredSpan(View.Y_AXIS);
        // Sized again to that height so the allocations collected below match what print paints.
        root.setSize(width, height);
        Vector lines = new Vector();
        collectLines(root, new Rectangle(0, 0, width, height), lines);
        // At 1.33 pixels to a point, a 648-point imageable height gives 861 pixels.
        int pageHeight = (int) (pageFormat.getImageableHeight() * PIXELS_PER_POINT);
        // An empty document has no page, and print then reports NO_SUCH_PAGE.
        for (int top = 0; top < height;) {
            pageTops.addElement(Integer.valueOf(top));
            int bottom = top + pageHeight;
            for (int i = 0; i < lines.size(); i++) {
                Rectangle line = (Rectangle) lines.elementAt(i);
                // A line starting inside the page and crossing its bottom moves the bottom up to
                // its top. The scan then restarts, since the new bottom may cut another line, such
                // as one in a side cell. With line.y > top the bottom always stays above top, so
                // every page has a height and the loop ends. A line taller than a page gets cut.
                if (line.y > top && line.y < bottom && line.y + line.height > bottom) {
                    bottom = line.y;
                    i = -1;
                }
            }
            top = bottom;
        }
    }

    // the places of the views that hold no others: the lines of text, pictures, ...
    private static void collectLines(View view, Shape allocation, Vector lines) {
        // Views with no children are the lines; views with children are only walked.
        if (view.getViewCount() == 0) {
            lines.addElement(allocation.getBounds());
            return;
        }
        for (int i = 0; i < view.getViewCount(); i++) {
            Shape child = view.getChildAllocation(i, allocation);
            // Children without an allocation are skipped.
            if (child != null) {
                collectLines(view.getView(i), child, lines);
            }
        }
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    public int getNumberOfPages() {
        return pageTops.size();
    }

    /**
     * Draws a page, its top left corner at the page format's imageable area.
     */
    public int print(Graphics g, PageFormat format, int pageIndex) {
        if (pageIndex >= pageTops.size()) {
            return NO_SUCH_PAGE;
        }
        int top = ((Integer) pageTops.elementAt(pageIndex)).intValue();
        // The last page ends at the document's height.
        int bottom = pageIndex + 1 < pageTops.size() ? ((Integer) pageTops.elementAt(pageIndex + 1)).intValue() : height;
        // Works on a copy so the transforms and clip do not reach the caller's graphics.
        Graphics2D page = (Graphics2D) g.create();
        page.translate(format.getImageableX(), format.getImageableY());
        page.scale(1 / PIXELS_PER_POINT, 1 / PIXELS_PER_POINT);
        // The clip is set before the shift, so it covers just this page's strip, and lines of the
        // next page stay undrawn.
        page.clipRect(0, 0, width, bottom - top);
        page.translate(0, -top);
        root.paint(page, new Rectangle(0, 0, width, height));
        page.dispose();
        return PAGE_EXISTS;
    }

    /**
     * Gives the views back the size of the pane.
     */
    public void finishPreview() {
        // The constructor laid the views out at page width; this restores the pane's own size.
        root.setSize(pane.getWidth(), pane.getHeight());
        pane.revalidate();
        pane.repaint();
    }
}
