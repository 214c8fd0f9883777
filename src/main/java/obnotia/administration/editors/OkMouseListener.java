package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The font dialog's OK button takes the focus when it is pressed.
 */
class OkMouseListener extends MouseAdapter {

    private final EditorPanel owner;

    OkMouseListener(EditorPanel owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent event) {
        // Reacts on press, so the editor panel can move focus to OK before the action fires.
        EditorPanel.dispatchFocusOkButton(owner, event);
    }
}
