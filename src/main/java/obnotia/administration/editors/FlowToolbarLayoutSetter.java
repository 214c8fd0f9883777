/*
 * Runnable that calls the editor's setFlowToolbarLayout_ when run and holds no state besides the
 * editor.
 */
package obnotia.administration.editors;

class FlowToolbarLayoutSetter
implements Runnable {
   public void run() {
      this.editor.setFlowToolbarLayout_();
   }

   FlowToolbarLayoutSetter(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
