package obnotia.administration.editors;

import javax.swing.undo.UndoableEdit;

/**
 * Undo history of one editor tab; it tells which edit an undo or a redo
 * would apply.
 */
public class HistoryManager extends HtmlUndoManager {

    /**
     * UndoManager declares this protected; the override makes it public so other classes can see
     * the next edit an undo would apply.
     */
    public UndoableEdit editToBeUndone() {
        return super.editToBeUndone();
    }
}
