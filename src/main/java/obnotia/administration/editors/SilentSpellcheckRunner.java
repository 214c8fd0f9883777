/*
 * When run, calls the editor's silentSpellchecker.run() while holding that object's monitor, which
 * blocks other code synchronized on it.
 */
package obnotia.administration.editors;

class SilentSpellcheckRunner
implements Runnable {
   public void run() {
      // run the silent spellcheck
      synchronized (this.editor.silentSpellchecker) {
         this.editor.silentSpellchecker.run();
      }
   }

   SilentSpellcheckRunner(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
