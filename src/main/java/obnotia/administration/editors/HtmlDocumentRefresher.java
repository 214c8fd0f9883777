/*
 * When run, has the editor refresh the document held by its document pane at that moment, which
 * must be an EditorDocument.
 */
package obnotia.administration.editors;

class HtmlDocumentRefresher
implements Runnable {
   public void run() {
      this.editor.refreshDocument((EditorDocument) HTMLEditor.documentPaneOf(this.editor).getDocument());
   }

   HtmlDocumentRefresher(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
