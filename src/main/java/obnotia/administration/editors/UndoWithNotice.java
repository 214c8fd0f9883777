/*
 * Undoes one step through the editor's undoManager, with undoInProgress set to true during the
 * undo, and then shows a warning dialog holding the editor's undoMessage.
 */
package obnotia.administration.editors;

import javax.swing.JOptionPane;

class UndoWithNotice
implements Runnable {
   public void run() {
      this.editor.undoInProgress = true;

      // If undo throws, for example CannotUndoException, undoInProgress stays true and no dialog
      // is shown.
      this.editor.undoManager.undo();

      this.editor.undoInProgress = false;
      // With a null parent, the dialog is shown against a default frame, and the call blocks until
      // the dialog is closed.
      JOptionPane.showMessageDialog(null, this.editor.undoMessage, decode(""), JOptionPane.WARNING_MESSAGE);
   }

   // reveals a string literal that is stored masked
   private static String decode(String s) {
      // Each character is XORed with the mask for its index modulo 5; index 3, for example, uses
      // 25.
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int mask;
         switch (i % 5) {
            case 0:  mask = 73;  break;
            case 1:  mask = 58;  break;
            case 2:  mask = 106; break;
            case 3:  mask = 25;  break;
            default: mask = 44;  break;
         }
         chars[i] = (char) (chars[i] ^ mask);
         i++;
      }
      return new String(chars);
   }

   UndoWithNotice(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
