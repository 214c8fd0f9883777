/*
 * Feeds text edits into the editor's undo history. Each edit goes to the undo manager of whichever
 * tab is selected. Between beginCompound and endCompound, edits are gathered into one
 * CompoundEdit, so they undo as a single step. While suspended, or while the editor has undo
 * disabled, edits are dropped, not queued.
 */
package obnotia.administration.editors;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CompoundEdit;

public class UndoManagerListener implements UndoableEditListener {
  boolean compoundActive;
  CompoundEdit compoundEdit;
  boolean suspended;
  private final HTMLEditor editor;

  public UndoManagerListener(HTMLEditor editor) {
    this.editor = editor;
    compoundActive = false;
    compoundEdit = null;
    suspended = false;
  }

  public boolean isCompoundActive() {
    return compoundActive;
  }

  /**
   * An open compound is closed and recorded first, so calling begin twice never loses the edits
   * gathered so far.
   */
  public void beginCompound() {
    if (EditorUtils.flag == 0) {
      if (compoundActive)
        endCompound();

      compoundEdit = new CompoundEdit();
    }
    compoundActive = true;
  }

  /**
   * Needs a prior beginCompound; compoundEdit is null until then. The finished compound goes to
   * the history of the tab selected now, and the undo and redo actions refresh their enabled
   * state.
   */
  public void endCompound() {
    compoundEdit.end();
    (editor.editorTabs.getSelectedComponent() == editor.secondaryTab ? editor.secondaryUndoManager : editor.undoManager).addEdit(compoundEdit);
    editor.undoAction.updateEnabled();
    editor.redoAction.updateEnabledState();
    compoundActive = false;
  }

  public void suspend() {
    suspended = true;
  }

  public void resume() {
    suspended = false;
  }

  public void undoableEditHappened(UndoableEditEvent e) {

    int i = EditorUtils.flag;
    HistoryManager theHistoryManager;

    // Edits arriving while suspended are discarded and cannot be undone later.
    if (i == 0 && suspended)
      return;
    if (editor.editorTabs.getSelectedComponent()
        == editor.secondaryTab) {
      theHistoryManager = editor.secondaryUndoManager;
    } else {
      theHistoryManager = editor.undoManager;
    }

      if (editor.undoDisabled) {

        return;
      }

      // Inside a compound the edit waits in compoundEdit and reaches the history only when
      // endCompound runs. Otherwise it is recorded at once and also kept as lastUndoableEdit.
      if (i == 0)
        if (compoundActive) {

          compoundEdit.addEdit(e.getEdit());

        } else {
          theHistoryManager.addEdit(e.getEdit());
          editor.undoAction.updateEnabled();
          editor.redoAction.updateEnabledState();
          editor.lastUndoableEdit = e.getEdit();

        }
  }
}
