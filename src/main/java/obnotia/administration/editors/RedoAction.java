/*
 * Redoes the last undone edit in an HTMLEditor. It picks one of two undo managers by which editor
 * component is selected, and after each redo it refreshes the enabled state of both this action
 * and the editor's undo action.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoableEdit;

public class RedoAction extends AbstractAction {
  private final HTMLEditor editor;

  public RedoAction(HTMLEditor editor) {
    super(decrypt(""));
    this.editor = editor;
    // Starts disabled until updateEnabledState finds something to redo.
    setEnabled(false);
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // When the alternate editor component is selected, secondaryUndoManager is used; any other
      // selection uses undoManager. updateEnabledState must choose the same way or the button
      // state will not match.
      HtmlUndoManager undoManager = editor.getSelectedEditorComponent() == HTMLEditor.getAlternateEditorComponent(editor) ? editor.secondaryUndoManager : editor.undoManager;
      // The edit is captured before redo() runs, because redo() moves the manager's position.
      UndoableEdit edit = undoManager.editToBeRedone();
      if (undoManager.canRedo()) {
        undoManager.redo();
        // When the edit's description contains a marker, the editor state is refreshed after the
        // redo.
        int idx = edit.toString().indexOf(decrypt(""));
        if (idx != -1)
          editor.refreshEditorState();
      }
    }
    catch (CannotRedoException ee) {
    }
    // Runs even when the redo threw, so both buttons always reflect the manager's current state.
    editor.undoAction.updateEnabled();
    editor.redoAction.updateEnabledState();
  }

  protected void updateEnabledState() {
    HtmlUndoManager undoManager = editor.getSelectedEditorComponent() == HTMLEditor.getAlternateEditorComponent(editor) ? editor.secondaryUndoManager : editor.undoManager;
    if (undoManager.canRedo()) {
      setEnabled(true);
    }
    else {
      setEnabled(false);
    }
  }

    private static String decrypt(String ss) {
        char[] chars = ss.toCharArray() ;
        int size = chars.length ;
        for (int i = 0; i < size; i++) {
        int codeToXor = 0 ;
        switch (i % 5 ) {
        case 0 :  codeToXor = 52;
        break ;
        case 1 :  codeToXor = 21 ;
        break ;
        case 2 :  codeToXor = 44 ;
        break ;
        case 3 :  codeToXor = 19 ;
        break ;
        default : codeToXor = 6 ;
        break ;
        }
        chars[i] = (char)(chars[i] ^ codeToXor) ;
        }
        return new String(chars) ;
        }

}
