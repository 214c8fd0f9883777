/*
 * Wakes one thread waiting on the editor's silentSpellchecker. notify needs that monitor, hence
 * the synchronized block, and a null spellchecker makes this a no-op.
 */
package obnotia.administration.editors;

class SpellcheckerNotifier
implements Runnable {
   public void run() {
      if (this.editor.silentSpellchecker == null) {
         return;
      }

      synchronized (this.editor.silentSpellchecker) {
         this.editor.silentSpellchecker.notify();
      }
   }

   SpellcheckerNotifier(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
