package obnotia.administration.editors;

class SpellcheckerWaker
implements Runnable {
   public void run() {
      // wake the thread waiting on the silent spellchecker
      synchronized (this.editor.silentSpellchecker) {
         this.editor.silentSpellchecker.notify();
      }
   }

   SpellcheckerWaker(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
