/*
 * Runnable that passes the preview-only flag to the editor's setPreviewModeOnly_ and then repaints
 * the editor so the change shows.
 */
package obnotia.administration.editors;

class PreviewModeSetter
implements Runnable {
   public void run() {
      this.editor.setPreviewModeOnly_(this.previewModeOnly);

      this.editor.repaint();
   }

   PreviewModeSetter(HTMLEditor editor, boolean previewModeOnly) {
      this.editor = editor;
      this.previewModeOnly = previewModeOnly;
   }

   boolean previewModeOnly;

   private final HTMLEditor editor;
}
