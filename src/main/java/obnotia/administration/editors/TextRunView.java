package obnotia.administration.editors;

import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.html.CSS;
import javax.swing.text.html.InlineView;

/**
 * The view of a run of text, drawn by a FontGlyphPainter; the part where its
 * element starts keeps the element's left padding before the text.
 */
public class TextRunView extends InlineView {

    public TextRunView(Element element) {
        super(element);
        setGlyphPainter(new FontGlyphPainter());
    }

    /**
     * The space before the text: the CSS left padding of the element, in
     * the part of the view where the element starts.
     */
    public short getLeftInset() {
        Object padding = getAttributes() == null ? null : getAttributes().getAttribute(CSS.Attribute.PADDING_LEFT);
        // Padding counts only where this view begins at its element's start, so a run split over
        // lines indents only its first part.
        float length = padding == null || getStartOffset() != getElement().getStartOffset() ? 0
                : EditorUtils.parseLength(padding.toString());
        // Negative padding counts as 0.
        return (short) Math.max(0, length);
    }

    public float getPreferredSpan(int axis) {
        // The inset widens the view along X only, so it matches the shift in modelToView.
        return super.getPreferredSpan(axis) + (axis == X_AXIS ? getLeftInset() : 0);
    }

    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
        Rectangle r = a.getBounds();
        // Moves the area right by the inset so positions map past the padding; viewToModel
        // subtracts the same amount.
        r.x += getLeftInset();
        return super.modelToView(pos, r, b);
    }

    public int viewToModel(float x, float y, Shape a, Position.Bias[] biasReturn) {
        return super.viewToModel(x - getLeftInset(), y, a, biasReturn);
    }
}
