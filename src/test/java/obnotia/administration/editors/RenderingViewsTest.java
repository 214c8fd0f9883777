/*
 * Tests for the view factory, views and stylesheet behind the visual pane. load parses a page with
 * the standard ParserDelegator into a new document made by the pane's kit and then installs it, on
 * the event dispatch thread. root lays out the root view at 600 by 2000, find walks the view tree
 * depth first, and bounds rebuilds a view's allocation by descending from the root through
 * getChildAllocation. The tests check which view class draws each element, table spans, CSS insets
 * and painting, images, row breaking, edits, loading on another thread and rule caching. The
 * editor helpers come from EditorCoreTest.
 */
package obnotia.administration.editors;

import static obnotia.administration.editors.EditorCoreTest.dispose;
import static obnotia.administration.editors.EditorCoreTest.newEditor;
import static obnotia.administration.editors.EditorCoreTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import org.junit.jupiter.api.Test;

/**
 * The views and CSS helpers that draw the visual tab.
 */
class RenderingViewsTest {

    // the editor's own parser loses tables, lists and headings (its DTD name
    // is hidden), so pages reach the pane's document through the standard
    // parser and reader
    static HTMLDocument load(HTMLEditor editor, String page) throws Exception {
        // Parsing and setDocument both run on the event dispatch thread, where Swing builds the
        // pane's views.
        return onEdt(() -> {
            JEditorPane pane = editor.getInternalJEditorPane();
            // The document comes from the pane's own kit, so it is the kind that kit makes, with
            // that kit's stylesheet.
            HTMLDocument doc = (HTMLDocument) pane.getEditorKit().createDefaultDocument();
            // The page is read before setDocument, so the views are built once, over the whole
            // content.
            read(doc, page);
            pane.setDocument(doc);
            return doc;
        });
    }

    static void read(HTMLDocument doc, String page) throws Exception {
        // The reader inserts at the document's current end; for a new, empty document that is
        // offset 0.
        HTMLEditorKit.ParserCallback reader = doc.new HTMLReader(doc.getLength());
        // The third argument, true, tells the parser to ignore any charset given in the page.
        new ParserDelegator().parse(new StringReader(page), reader, true);
        // flush pushes the reader's buffered element specs into the document; without it, the end
        // of the page could be missing.
        reader.flush();
    }

    static View root(HTMLEditor editor) {
        JEditorPane pane = editor.getInternalJEditorPane();
        View root = pane.getUI().getRootView(pane);
        // Fixing the size lays the tree out at 600 pixels wide, the width that bounds and the
        // width checks assume.
        root.setSize(600, 2000);
        return root;
    }

    // the view of the n-th element with the given name, depth first (rows
    // and fragments stand for the element of their parent)
    static View find(View v, String name, int[] n) {
        // A view counts only when its element differs from its parent's, so rows and fragments of
        // a paragraph are not counted again; the root has no parent and always counts.
        boolean own = v.getParent() == null || v.getParent().getElement() != v.getElement();
        // n[0] is decremented only for a matching view, and the array is shared by every recursive
        // call, so with n = {1} the first "td" is skipped and the second is returned.
        if (own && v.getElement().getName().equals(name) && n[0]-- == 0) {
            return v;
        }
        for (int i = 0; i < v.getViewCount(); i++) {
            View found = find(v.getView(i), name, n);
            if (found != null) {
                return found;
            }
        }
        // Null means fewer matching views than asked for in this subtree.
        return null;
    }

    static View find(View v, String name) {
        return find(v, name, new int[] {0});
    }

    static Rectangle bounds(View v) {
        // The starting shape equals the size that root gives the root view.
        Shape shape = new Rectangle(0, 0, 600, 2000);
        // The path holds at most 64 views, from v up to the root's child.
        View[] path = new View[64];
        int depth = 0;
        for (View p = v; p.getParent() != null; p = p.getParent()) {
            path[depth++] = p;
        }
        // The parent of the topmost collected view is the root view.
        View parent = path[depth - 1].getParent();
        for (int i = depth - 1; i >= 0; i--) {
            int index = EditorUtils.indexOfChild(path[i]);
            // Each step narrows the shape to the child's allocation inside its parent's shape,
            // ending at v's own rectangle.
            shape = parent.getChildAllocation(index, shape);
            parent = path[i];
        }
        return shape.getBounds();
    }

    @Test
    void factoryDrawsEachKindOfElementWithTheEditorsViews() throws Exception {
        HTMLEditor editor = newEditor();
        load(editor, "<html><body><p>text<br>line</p><!-- note --><hr>"
                + "<ul><li>item</li></ul><div>box</div><pre>code</pre><img src=\"missing.png\">"
                + "<table><tr><td>cell</td></tr></table></body></html>");
        onEdt(() -> {
            View root = root(editor);
            assertTrue(find(root, "body") instanceof UnboundedBlockView);
            assertTrue(find(root, "p") instanceof ParagraphBox);
            // A paragraph's first child view is a row, not the paragraph's content directly.
            assertTrue(find(root, "p").getView(0) instanceof ParagraphRowView);
            // "content" is the element name Swing gives to runs of text.
            assertTrue(find(root, "content") instanceof TextRunView);
            assertTrue(find(root, "br") instanceof HiddenInlineView);
            assertTrue(find(root, "hr") instanceof HtmlRuleView);
            assertTrue(find(root, "ul") instanceof ListBlockView);
            assertTrue(find(root, "li") instanceof BlockBoxView);
            assertTrue(find(root, "div") instanceof BlockBoxView);
            // The text of a pre block sits in an implied paragraph, found inside the pre view.
            assertTrue(find(find(root, "pre"), "p-implied") instanceof TabStopParagraphView);
            assertTrue(find(root, "img") instanceof CachedImageView);
            assertTrue(find(root, "comment") instanceof HiddenComponentView);
            View table = find(root, "table");
            assertTrue(table instanceof DocumentTextView);
            // A table view's last child is its border view, after the row views.
            assertTrue(table.getView(table.getViewCount() - 1) instanceof TableBorderView);
            assertTrue(find(root, "tr") instanceof TableRowView);
            assertTrue(find(root, "td") instanceof CssBoxView);
            return null;
        });
        // the standard views where the factory is told to use them
        ((EditorViewFactory) editor.getInternalJEditorPane().getEditorKit().getViewFactory()).useDefault = true;
        load(editor, "<html><body><p>text</p></body></html>");
        assertFalse(onEdt(() -> find(root(editor), "p") instanceof ParagraphBox));
        dispose(editor);
    }

    @Test
    void tableCellsTakeTheColumnsAndRowsTheySpan() throws Exception {
        HTMLEditor editor = newEditor();
        // Spacing is 4 and padding 0; "wide" spans two columns, "tall" spans both rows, and "a"
        // and "b" fix the column widths at 100 and 60.
        load(editor, "<table cellspacing=\"4\" cellpadding=\"0\"><tr><td colspan=\"2\">wide</td><td rowspan=\"2\">tall</td></tr>"
                + "<tr><td width=\"100\">a</td><td width=\"60\">b</td></tr></table>");
        onEdt(() -> {
            View root = root(editor);
            Rectangle wide = bounds(find(root, "td", new int[] {0}));
            Rectangle tall = bounds(find(root, "td", new int[] {1}));
            Rectangle a = bounds(find(root, "td", new int[] {2}));
            Rectangle b = bounds(find(root, "td", new int[] {3}));
            assertEquals(100, a.width);
            assertEquals(60, b.width);
            assertEquals(a.x, wide.x);
            // The spanned width includes the spacing between the two columns: 100 + 4 + 60 = 164.
            assertEquals(a.width + 4 + b.width, wide.width);
            // "tall" sits in the third column, one spacing to the right of "b".
            assertEquals(b.x + b.width + 4, tall.x);
            // "tall" reaches from the top of the first row to the bottom of the second row.
            assertEquals(a.y + a.height - wide.y, tall.height);
            return null;
        });
        // a lone cell of 100% over two columns shares the width out equally
        load(editor, "<table width=\"400\" cellspacing=\"0\" cellpadding=\"0\"><tr><td colspan=\"2\" width=\"100%\">wide</td></tr>"
                + "<tr><td>a</td><td>wordswordswordswords</td></tr></table>");
        onEdt(() -> {
            // Cell 1 is "a"; the 400-pixel table is split 200 and 200, even though the other cell
            // holds a long word.
            assertEquals(200, bounds(find(root(editor), "td", new int[] {1})).width);
            return null;
        });
        dispose(editor);
    }

    @Test
    void cssBoxesInsetAndPaintTheirContent() throws Exception {
        HTMLEditor editor = newEditor();
        load(editor, "<p>plain</p><p style=\"margin-left: 40px; margin-top: 20px; padding-left: 5px;"
                + " border-left: 3px solid #ff0000\">boxed</p>"
                + "<div style=\"margin: 10px; background-color: #00ff00\">division</div><p vspace=\"7\">spaced</p>");
        onEdt(() -> {
            JEditorPane pane = editor.getInternalJEditorPane();
            String text = pane.getDocument().getText(0, pane.getDocument().getLength());
            Rectangle plain = pane.modelToView(text.indexOf("plain"));
            Rectangle boxed = pane.modelToView(text.indexOf("boxed"));
            // The text moves right by margin 40, then border 3, then padding 5, so 48 pixels past
            // the plain paragraph.
            assertEquals(plain.x + 40 + 3 + 5, boxed.x);
            // The top margin leaves 20 pixels below the plain paragraph's line.
            assertEquals(plain.y + plain.height + 20, boxed.y);
            // vspace spaces a paragraph once above and once below
            View root = root(editor);
            // Paragraph 0 is "plain" and paragraph 2 is "spaced"; the vspace of 7 adds 14 to the
            // height.
            assertEquals(find(root, "p", new int[] {0}).getPreferredSpan(View.Y_AXIS) + 2 * 7,
                    find(root, "p", new int[] {2}).getPreferredSpan(View.Y_AXIS));
            BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            pane.paint(g);
            g.dispose();
            // the border inside the margin, the background inside the division's margins only
            assertEquals(Color.red.getRGB(), image.getRGB(plain.x + 41, boxed.y + 2));
            Rectangle division = pane.modelToView(text.indexOf("division"));
            // A point 200 pixels into the division is inside its green background.
            assertEquals(Color.green.getRGB(), image.getRGB(division.x + 200, division.y + 2));
            // Two pixels left of the text lie in the 10-pixel margin, where no background is
            // painted.
            assertEquals(Color.white.getRGB(), image.getRGB(division.x - 2, division.y + 2));
            return null;
        });
        dispose(editor);
    }

    @Test
    void imageViewLoadsLocalPictureAndFloatsToTheStartOfItsLine() throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        // A 30 by 20 picture is written to a temporary file, so the image view loads a real local
        // file.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        HTMLEditor editor = newEditor();
        // The first image is floated and keeps its own size; the second is given 50 by 40 by its
        // attributes.
        load(editor, "<p>before <img src=\"" + file.toURI() + "\" style=\"float: left\"> after"
                + " <img src=\"" + file.toURI() + "\" width=\"50\" height=\"40\"></p>");
        onEdt(() -> {
            View root = root(editor);
            CachedImageView floated = (CachedImageView) find(root, "img", new int[] {0});
            CachedImageView sized = (CachedImageView) find(root, "img", new int[] {1});
            assertNotNull(floated.getLoadedImage());
            assertEquals(30, (int) floated.getPreferredSpan(View.X_AXIS));
            assertEquals(20, (int) floated.getPreferredSpan(View.Y_AXIS));
            assertEquals(50, (int) sized.getPreferredSpan(View.X_AXIS));
            assertEquals(40, (int) sized.getPreferredSpan(View.Y_AXIS));
            // The floated image is moved to its row's first place, ahead of the text "before".
            assertSame(floated, floated.getParent().getView(0));
            assertTrue(floated.isFloated());
            return null;
        });
        dispose(editor);
    }

    @Test
    void paragraphRowsEndAtTheWidthAtBreaksAndAtRules() throws Exception {
        HTMLEditor editor = newEditor();
        // The first paragraph breaks at the br; the last repeats a phrase 30 times, 480
        // characters, enough to wrap at 600 pixels.
        load(editor, "<p>one<br>two</p><hr><p>" + "words that wrap ".repeat(30) + "</p>");
        onEdt(() -> {
            View root = root(editor);
            // Two rows, one on each side of the br.
            assertEquals(2, find(root, "p").getViewCount());
            View wrapped = find(root, "p", new int[] {1});
            assertTrue(wrapped.getViewCount() > 2);
            for (int i = 0; i < wrapped.getViewCount(); i++) {
                // Every wrapped row stays within the 600-pixel width.
                assertTrue(bounds(wrapped.getView(i)).width <= 600);
            }
            View rule = find(root, "hr");
            // The rule fills the full width of its parent view.
            assertEquals(bounds(rule.getParent()).width, bounds(rule).width);
            return null;
        });
        dispose(editor);
    }

    @Test
    void editingInsideTableAndListKeepsTheirViews() throws Exception {
        HTMLEditor editor = newEditor();
        HTMLDocument doc = load(editor, "<ul><li>first</li></ul><table><tr><td>a</td><td>b</td></tr>"
                + "<tr><td>c</td><td>d</td></tr></table>");
        onEdt(() -> {
            JEditorPane pane = editor.getInternalJEditorPane();
            View root = root(editor);
            // The x of cell "d" is recorded before the edit.
            int below = bounds(find(root, "td", new int[] {3})).x;
            // "first" has no letter a, so this is the offset just after the cell text "a".
            pane.setCaretPosition(doc.getText(0, doc.getLength()).indexOf("a") + 1);
            pane.replaceSelection(" longer text in the cell");
            // Views are fetched again after the edit, because the tree may have been rebuilt.
            root = root(editor);
            // the cell below the edited one moves with the wider column
            assertTrue(bounds(find(root, "td", new int[] {3})).x > below);
            // "b" and "d" still share one x, so the column stays aligned across rows.
            assertEquals(bounds(find(root, "td", new int[] {1})).x, bounds(find(root, "td", new int[] {3})).x);
            pane.setCaretPosition(doc.getText(0, doc.getLength()).indexOf("first") + 5);
            // The insert-break action splits the list item's paragraph, so the item then has two
            // paragraph views.
            pane.getActionMap().get(DefaultEditorKit.insertBreakAction).actionPerformed(new ActionEvent(pane, 0, ""));
            pane.replaceSelection("second");
            View item = find(root(editor), "li");
            assertEquals(2, item.getViewCount());
            assertTrue(item.getView(1) instanceof ParagraphBox);
            return null;
        });
        dispose(editor);
    }

    @Test
    void pageReadOnAnotherThreadKeepsTheViewsInStep() throws Exception {
        HTMLEditor editor = newEditor();
        // the preview, where pages load so (links followed there)
        JEditorPane pane = editor.getPreviewJEditorPane();
        HTMLDocument doc = onEdt(() -> {
            HTMLDocument empty = (HTMLDocument) pane.getEditorKit().createDefaultDocument();
            pane.setDocument(empty);
            return empty;
        });
        // as a page loads asynchronously: the kit reads it on a thread of its own
        Throwable[] failure = new Throwable[1];
        // The kit reads the page on a thread of its own, as an asynchronous load would; any error
        // is stored, because an exception thrown on that thread would not fail the test.
        Thread loader = new Thread(() -> {
            try {
                pane.getEditorKit().read(new StringReader("<html><head><title>t</title></head><body><p>first page</p>"
                        + "<p>second</p></body></html>"), doc, 0);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        loader.start();
        // join waits for the read to finish before the views are checked.
        loader.join();
        assertEquals(null, failure[0]);
        onEdt(() -> {
            View body = find(pane.getUI().getRootView(pane), "body");
            // One view for each element of the body shows the views followed every insert made
            // from the other thread.
            assertEquals(body.getElement().getElementCount(), body.getViewCount());
            assertTrue(body.getView(0) instanceof ParagraphBox);
            return null;
        });
        dispose(editor);
    }

    @Test
    void styleSheetKeepsRulesOfBlocksUntilTheyChange() throws Exception {
        HTMLEditor editor = newEditor();
        HTMLDocument doc = load(editor, "<div><p>text</p></div>");
        onEdt(() -> {
            EditorStyleSheet sheet = (EditorStyleSheet) doc.getStyleSheet();
            Element p = doc.getParagraphElement(doc.getText(0, doc.getLength()).indexOf("text"));
            Object rule = sheet.getRule(HTML.Tag.P, p);
            // A second lookup for the same unchanged element returns the same rule object, so the
            // rule is cached.
            assertSame(rule, sheet.getRule(HTML.Tag.P, p));
            // a changed element gets its rule again
            SimpleAttributeSet style = new SimpleAttributeSet();
            style.addAttribute(HTML.Attribute.CLASS, "other");
            // replace is false, so the class is added to the paragraph's existing attributes; the
            // changed element must then get a fresh rule.
            doc.setParagraphAttributes(p.getStartOffset(), 1, style, false);
            assertNotSame(rule, sheet.getRule(HTML.Tag.P, p));
            return null;
        });
        dispose(editor);
    }
}
