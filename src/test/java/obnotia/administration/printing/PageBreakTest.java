/*
 * Checks where PrintableDocument breaks a 40-paragraph document into pages. On the event thread it
 * gathers the top of the line at every offset, using a layout as wide as the printable area. It
 * then requires that each page top in pageTops is one of those line tops. Each page must also be
 * filled as far as a whole line allows.
 */
package obnotia.administration.printing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;
import javax.swing.text.View;

import org.junit.jupiter.api.Test;

import obnotia.administration.editors.HTMLEditor;

class PageBreakTest {

    @Test
    void pagesBreakBetweenLinesNeverThroughOne() throws Exception {
        HTMLEditor editor = new HTMLEditor();
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            html.append("<p>Line ").append(i).append("</p>");
        }
        // Content is set before the event-thread block, so the layout below sees all 40 lines.
        editor.setContent(html.toString());
        SwingUtilities.invokeAndWait(() -> {
            JEditorPane pane = editor.getInternalJEditorPane();
            PageFormat format = new PageFormat();
            Paper paper = new Paper();
            // The printable area is 200 by 100 points, and the test takes it at 1.33 pixels per
            // point: 266 wide and 133 high.
            paper.setImageableArea(0, 0, 200, 100);
            format.setPaper(paper);
            PrintableDocument document = new PrintableDocument(pane, format);
            View root = pane.getUI().getRootView(pane);
            Vector tops = new Vector();
            int lineHeight = 0;
            try {
                for (int offset = 0; offset <= pane.getDocument().getLength(); offset++) {
                    // The height is large enough that every line is laid out at once; the y of
                    // each offset gives the top of its line.
                    Rectangle line = root.modelToView(offset, new Rectangle(0, 0, 266, 100000), Position.Bias.Forward).getBounds();
                    tops.addElement(Integer.valueOf(line.y));
                    // The tallest line sets the limit for the fullness check below.
                    lineHeight = Math.max(lineHeight, line.height);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            int pageHeight = (int) (100 * 1.33);
            assertTrue(document.pageTops.size() > 2);
            for (int i = 1; i < document.pageTops.size(); i++) {
                int top = ((Integer) document.pageTops.elementAt(i)).intValue();
                int previous = ((Integer) document.pageTops.elementAt(i - 1)).intValue();
                assertTrue(tops.contains(Integer.valueOf(top)), "page " + i + " begins with a line");
                assertTrue(top - previous <= pageHeight && top - previous + lineHeight > pageHeight, "page " + i + " is full");
            }
            document.finishPreview();
        });
    }
}
