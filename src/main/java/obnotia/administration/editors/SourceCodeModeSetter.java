/*
 * Runnable that, when run, passes the source-only flag held at that moment to the editor's
 * setSourceCodeModeOnly_.
 */
package obnotia.administration.editors;

class SourceCodeModeSetter
implements Runnable {
   public void run() {
      this.editor.setSourceCodeModeOnly_(this.sourceCodeOnly);
   }

   SourceCodeModeSetter(HTMLEditor editor, boolean sourceCodeOnly) {
      this.editor = editor;
      this.sourceCodeOnly = sourceCodeOnly;
   }

   boolean sourceCodeOnly;

   private final HTMLEditor editor;
}
