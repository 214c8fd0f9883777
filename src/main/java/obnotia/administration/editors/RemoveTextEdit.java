/*
 * Undoable edit over an UndoableGapContent span given by offset and length. undo captures the
 * span's text and tracked positions, then removes it; redo inserts that text back at the same
 * offset and reattaches the positions. The text is not captured at construction, so redo depends
 * on a preceding undo having filled removedText.
 */
package obnotia.administration.editors;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class RemoveTextEdit
   extends AbstractUndoableEdit
{
   protected int offset; //смещение
   protected int length; //длина
   protected String removedText; //сохраняет удалённый текст
   /**
    * Positions captured by fetchPositions before removal; redo hands them to refreshUndoPositions
    * and then clears them.
    */
   protected Vector removedAttributes;
   private final UndoableGapContent document;
   
   protected RemoveTextEdit(UndoableGapContent undoableGapContent, int startOffset, int len)
   {
      super();
      this.document = undoableGapContent;
      this.offset = startOffset;
      this.length = len;
   }

   public void undo() throws CannotUndoException
   {
      super.undo();
      try
      {
         if (ControlFlags.mode != 0) return;
         // Skips the removal when the span would run past the current content end, so removedText
         // stays as it was.
         if ((offset + length) <= document.length())
         {
            // Positions are fetched before the text is removed, while they still point into the
            // span.
            removedAttributes = UndoableGapContent.fetchPositions(document, null, offset, length);
            removedText = document.getString(offset, length);
            document.remove(offset, length);
         }
      }
      catch (BadLocationException ignore) { }
   }
   
   public void redo() throws CannotRedoException
   {
      super.redo();
      try
      {
         // Reinserts the text saved by undo at the original offset; the field is cleared
         // afterwards so the string is not retained.
         document.insertString(offset, removedText);
         removedText = null;
         
         if (ControlFlags.mode == 0)
         {
            // When undo captured no positions, this returns early and removedAttributes stays
            // null.
            if (removedAttributes == null)
               return;
            UndoableGapContent.refreshUndoPositions(document, removedAttributes, offset, length);
         }
         removedAttributes = null;
      }
      catch (BadLocationException ignore) { }
   }
}
