/*
 * Runnable that, when run, has the editor refresh its display from the EditorDocument it was given
 * at construction.
 */
package obnotia.administration.editors;

class DocumentApplier
implements Runnable {
   public void run() {
      this.editor.refreshDocument(this.document);
   }

   DocumentApplier(HTMLEditor editor, EditorDocument document) {
      this.editor = editor;
      this.document = document;
   }

   private final EditorDocument document;

   private final HTMLEditor     editor;
}
