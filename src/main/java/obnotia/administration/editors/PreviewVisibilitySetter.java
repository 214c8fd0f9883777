/*
 * Runnable that, when run, passes the preview visibility flag held at that moment to the editor's
 * setPreviewVisible_.
 */
package obnotia.administration.editors;

class PreviewVisibilitySetter
implements Runnable {
   public void run() {
      this.editor.setPreviewVisible_(this.previewVisible);
   }

   PreviewVisibilitySetter(HTMLEditor editor, boolean previewVisible) {
      this.editor = editor;
      this.previewVisible = previewVisible;
   }

   boolean previewVisible;

   private final HTMLEditor editor;
}
