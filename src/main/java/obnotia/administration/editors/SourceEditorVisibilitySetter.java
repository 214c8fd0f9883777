/*
 * Runnable that, when run, passes the visibility flag held at that moment to the editor's
 * setSourceEditorVisible_.
 */
package obnotia.administration.editors;

class SourceEditorVisibilitySetter
implements Runnable {
   public void run() {
      this.editor.setSourceEditorVisible_(this.visible);
   }

   SourceEditorVisibilitySetter(HTMLEditor editor, boolean visible) {
      this.editor = editor;
      this.visible = visible;
   }

   boolean visible;

   private final HTMLEditor editor;
}
