package obnotia.administration.editors;

import java.awt.event.ActionEvent;

import javax.swing.undo.UndoableEdit;

public class UndoAction
   extends EditorAction
{
   private final HTMLEditor editor8;
   
   public UndoAction(HTMLEditor editor)
   {
      super(editor, decrypt(""));
      this.editor8 = editor;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      try
      {
         HistoryManager historyManager2 = ControlFlags.mode != 0 ? 
        		 this.editor8.undoManager : (this.editor8.getSelectedEditorComponent() == HTMLEditor.getAlternateEditorComponent(this.editor8)
               ? this.editor8.secondaryUndoManager : this.editor8.undoManager);
         
         UndoableEdit undoableEdit = historyManager2.editToBeUndone();

         boolean canUnlo = historyManager2.canUndo();
         
         if (ControlFlags.mode != 0) {
            this.editor8.refreshAfterUndo();
         } else if (canUnlo) {
            historyManager2.undo();
            
            int index = undoableEdit.toString().indexOf(decrypt(""));
            
            if (index != -1)
               this.editor8.refreshAfterUndo();
         } 
      } catch(Throwable localThrowable) {
         localThrowable.printStackTrace();
      }
      this.editor8.undoAction.updateEnabled();
      this.editor8.redoAction.updateEnabledState();
   }
   protected void updateEnabled()
   {
      HistoryManager historyManager = ControlFlags.mode != 0 ? 
    		  this.editor8.undoManager : (this.editor8.getSelectedEditorComponent() == HTMLEditor.getAlternateEditorComponent(this.editor8)
            ? this.editor8.secondaryUndoManager : this.editor8.undoManager);
      
      if (historyManager.canUndo())
      {
         setEnabled(true);
         if (ControlFlags.mode == 0)
            return;
      }
      setEnabled(false);
   }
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
