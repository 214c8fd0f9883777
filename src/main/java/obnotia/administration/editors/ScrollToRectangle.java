/*
 * Scrolls a caret's text component so the stored rectangle becomes visible; when the flag is 0 and
 * the component is null, the run does nothing.
 */
package obnotia.administration.editors;

import java.awt.Rectangle;

class ScrollToRectangle implements Runnable {
    Rectangle rectangle;
    private final CaretHandler caret;

    ScrollToRectangle(CaretHandler owner, Rectangle rectangle) {
        caret = owner;
        this.rectangle = rectangle;
    }

    public void run() {
        if (0 == EditorUtils.controlFlag) {
            if (caret.component == null) {
                return;
            }
        }
        caret.component.scrollRectToVisible(rectangle);
    }

}
