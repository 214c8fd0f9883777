/*
 * Refreshes editor state, moves the editing pane's caret to the end of its document, and then
 * passes the text to insertContent_, in that order.
 */
package obnotia.administration.editors;

class TextAppender
implements Runnable {
   TextAppender(HTMLEditor editor, String text) {
      this.editor = editor;
      this.text   = text;
   }

   public void run() {
      this.editor.refreshEditorState();
      HTMLEditor.editingPaneOf(this.editor).setCaretPosition(HTMLEditor.editingPaneOf(this.editor).getDocument().getLength());
      this.editor.insertContent_(this.text);
   }

   private final String     text;

   private final HTMLEditor editor;
}
