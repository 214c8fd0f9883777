/*
 * A caret for the HTML editor that catches and discards any exception thrown while a mouse event
 * positions it, so a failed click raises no error.
 */
package obnotia.administration.editors;

import java.awt.event.MouseEvent;

import javax.swing.text.DefaultCaret;

class HtmlEditorCaret extends DefaultCaret {

    HtmlEditorCaret(HTMLEditor htmlEditor) {
        editor = htmlEditor;
    }

    protected void positionCaret(MouseEvent mouseEvent) {
        try {
            super.positionCaret(mouseEvent);
        }
        catch(Exception ignored) { }
    }

    public void setDot(int dot) {
        super.setDot(dot);
    }

    private final HTMLEditor editor;
}
