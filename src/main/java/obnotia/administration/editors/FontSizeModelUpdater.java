/*
 * When run, gives the editor's font-size box a new combo-box model built from fontSizeValues as
 * they are at that moment.
 */
package obnotia.administration.editors;

import javax.swing.DefaultComboBoxModel;

class FontSizeModelUpdater
implements Runnable {
   public void run() {
      this.editor.fontSizes.setModel(
         new DefaultComboBoxModel<>(this.editor.fontSizeValues));
   }

   FontSizeModelUpdater(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
