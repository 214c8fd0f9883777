package obnotia.administration.editors;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Undo history that tells which edit a redo would apply.
 */
public class HtmlUndoManager extends UndoManager {

    /**
     * UndoManager declares this protected; the override makes it public so other classes can see
     * the next edit a redo would apply.
     */
    public UndoableEdit editToBeRedone() {
        return super.editToBeRedone();
    }
}
