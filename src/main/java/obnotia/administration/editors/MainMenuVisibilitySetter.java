/*
 * Runnable that, when run, passes the visibility flag held at that moment to the editor's
 * setMainMenuVisible_.
 */
package obnotia.administration.editors;

class MainMenuVisibilitySetter
implements Runnable {
   public void run() {
      this.editor.setMainMenuVisible_(this.mainMenuVisible);
   }

   MainMenuVisibilitySetter(HTMLEditor editor, boolean mainMenuVisible) {
      this.editor = editor;
      this.mainMenuVisible = mainMenuVisible;
   }

   boolean mainMenuVisible;

   private final HTMLEditor editor;
}
