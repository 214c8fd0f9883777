/*
 * Runnable that, when run, passes the status-bar flag held at that moment to the editor's
 * setStatusBarVisible_.
 */
package obnotia.administration.editors;

class StatusBarVisibilitySetter
implements Runnable {
   public void run() {
      this.editor.setStatusBarVisible_(this.statusBarVisible);
   }

   StatusBarVisibilitySetter(HTMLEditor editor, boolean statusBarVisible) {
      this.editor = editor;
      this.statusBarVisible = statusBarVisible;
   }

   boolean statusBarVisible;

   private final HTMLEditor editor;
}
