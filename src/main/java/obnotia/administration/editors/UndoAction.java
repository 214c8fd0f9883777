/*
 * Undo command for an HTML editor that keeps two history managers. The secondary manager is used
 * while the alternate editor component is selected, and the primary one otherwise. actionPerformed
 * undoes one step and may refresh the editor. It then updates the enabled state of both the undo
 * and redo actions, so the toolbar reflects the manager's new position.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;

import javax.swing.undo.UndoableEdit;

public class UndoAction
   extends EditorAction
{
   private final HTMLEditor editor;
   
   public UndoAction(HTMLEditor editor)
   {
      super(editor, decrypt(""));
      this.editor = editor;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      try
      {
         // Chooses the secondary manager only when the selected component is the alternate one.
         // With ControlFlags.mode nonzero the primary manager is always used.
         HistoryManager historyManager = ControlFlags.mode != 0 ? 
        		 this.editor.undoManager : (this.editor.getSelectedEditorComponent() == HTMLEditor.getAlternateEditorComponent(this.editor)
               ? this.editor.secondaryUndoManager : this.editor.undoManager);
         
         // The edit is fetched before undo() runs, because afterwards editToBeUndone points at the
         // previous step.
         UndoableEdit undoableEdit = historyManager.editToBeUndone();

         boolean canUndo = historyManager.canUndo();
         
         if (ControlFlags.mode != 0) {
            this.editor.refreshAfterUndo();
         } else if (canUndo) {
            historyManager.undo();
            
            // The editor is refreshed only when the undone edit's description contains the text
            // produced by the helper.
            int index = undoableEdit.toString().indexOf(decrypt(""));
            
            if (index != -1)
               this.editor.refreshAfterUndo();
         } 
      } catch(Throwable localThrowable) {
         // Failures are printed, not rethrown, so the enabled-state updates below still run.
         localThrowable.printStackTrace();
      }
      this.editor.undoAction.updateEnabled();
      this.editor.redoAction.updateEnabledState();
   }
   /**
    * With ControlFlags.mode at 0, the action is enabled exactly when the manager chosen by the
    * same rule as actionPerformed can undo.
    */
   protected void updateEnabled()
   {
      HistoryManager historyManager = ControlFlags.mode != 0 ? 
    		  this.editor.undoManager : (this.editor.getSelectedEditorComponent() == HTMLEditor.getAlternateEditorComponent(this.editor)
            ? this.editor.secondaryUndoManager : this.editor.undoManager);
      
      if (historyManager.canUndo())
      {
         setEnabled(true);
         if (ControlFlags.mode == 0)
            return;
      }
      setEnabled(false);
   }
   /**
    * Returns a new string in which each character is XORed by one of five fixed keys, picked by
    * index modulo 5.
    */
   private static String decrypt(String value) {
		char chars[] = value.toCharArray();
		int count = chars.length;

		for (int i = 0; i < count;) {
			switch (i % 5) {
			case 0:
				chars[i] ^= '`';
				break;
			case 1:
				chars[i] ^= 0x3b;
				break;
			case 2:
				chars[i] ^= 0xf;
				break;
			case 3:
				chars[i] ^= 0x1d;
				break;
			default:
				chars[i] ^= 0x3e;
				break;
			}
			i++;
			if (i >= count)
				break;
		}
		return new String(chars);
	}

}
