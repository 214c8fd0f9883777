/*
 * When run, has the editor refresh whatever document its document pane holds at that moment; the
 * cast needs an EditorDocument.
 */
package obnotia.administration.editors;

class HtmlDocumentRebuilder
implements Runnable {
   public void run() {
      this.editor.refreshDocument((EditorDocument) HTMLEditor.documentPaneOf(this.editor).getDocument());
   }

   HtmlDocumentRebuilder(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
