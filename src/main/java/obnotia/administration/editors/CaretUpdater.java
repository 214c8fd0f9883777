/*
 * Scrolls a caret's text component to the caret and records where the caret is drawn. When run, it
 * maps the CaretHandler's position and bias to a rectangle through the component's UI, scrolls
 * that rectangle into view, stores its corner as the magic caret position and passes it to
 * showRectangle.
 */
package obnotia.administration.editors;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

final class CaretUpdater implements Runnable {
    private final CaretHandler caret;

    CaretUpdater(CaretHandler owner) {
        caret = owner;
    }

    public void run() {
        // The flag is read once so every check in this run sees the same value; when it is 0, a
        // missing component ends the run.
        final int r = EditorUtils.controlFlag;
        if (0 == r) {
            if (caret.component == null) {
                return;
            }
        }
        TextUI ui = caret.component.getUI();
        Document doc = caret.component.getDocument();
        if (ui == null || doc == null) {
            return;
        }

        Rectangle rectangle;
        try {
            // A position the UI rejects yields a null rectangle instead of an exception; scrolling
            // and the magic position are then skipped, but showRectangle still receives the null.
            rectangle = ui.modelToView(caret.component, caret.position, caret.bias);
        } catch (BadLocationException e) {
            rectangle = null;
        }

        if (rectangle != null) {
            caret.component.scrollRectToVisible(rectangle);
            Point pos = caret.getMagicCaretPosition();
            if (0 == r) {
                if (pos == null) {
                    // With no stored point yet, a new one is made at the rectangle's top-left
                    // corner; otherwise x and y are written into the point that
                    // getMagicCaretPosition returns.
                    caret.setMagicCaretPosition(new Point(rectangle.x, rectangle.y));
                } else {
                    caret.getMagicCaretPosition().x = rectangle.x;
                    pos = caret.getMagicCaretPosition();
                    pos.y = rectangle.y;
                }
            } else {
                pos.y = rectangle.y;
            }
        }
        caret.showRectangle(rectangle);
    }

}
