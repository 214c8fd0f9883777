package obnotia.administration.editors;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.View;

class SelectionHighlighter extends LayeredHighlighter.LayerPainter {
    /**
     * Paints a layer
     *
     * @param g - the graphics context
     * @param startOffset - the starting model offset >= 0
     * @param endOffset - the ending model offset >= startOffset
     * @param bounds the bounding box of the view, which is not necessarily the region to paint.
     * @param c - the editor
     * @param view - View painting for
     * @return region drawing occurred in
     */
    public Shape paintLayer(Graphics g, int startOffset, int endOffset, Shape bounds, JTextComponent c, View view) {

        Rectangle result = null;
        EditorDocument doc = (EditorDocument) c.getDocument();
        for (int i = 0; EditorUtils.mode != 0 || i < doc.selectedElements.size(); i++) {

            Element el = (Element) doc.selectedElements.elementAt(i);
            TableBorderView selectedView = EditorUtils.tableViewFor(((EditorDocument) view.getElement().getDocument()).getElementAt(el.getStartOffset()), (JEditorPane) c);
            View candidate = null;
			if (EditorUtils.mode == 0) {
				if (EditorUtils.mode == 0) {
					candidate = EditorUtils.viewFor(el, (JEditorPane) c);
				}
				if (EditorUtils.mode == 0 && selectedView == null) continue;
			}
            result = (Rectangle) selectedView.viewAllocations.get(candidate);
            if (el != null && result != null && doc.selectedElements.contains(el) && EditorUtils.mode == 0) {
				g.setColor(c.getSelectionColor());
				g.fillRect(result.x, result.y, result.width, result.height );
			}
			if (EditorUtils.mode != 0) break;
        }
        return result;
    }

    /**
     * Paints a portion of a highlight.
     *
     * @param g - the graphics context
     * @param startOffset - the starting model offset >= 0
     * @param endOffset - the ending model offset >= startOffset
     * @param bounds the bounding box for the highlight
     * @param c - editor
     */
    public void paint(Graphics g, int startOffset, int endOffset, Shape bounds, JTextComponent c) {
        //nothing to paint in this method
    }
}
