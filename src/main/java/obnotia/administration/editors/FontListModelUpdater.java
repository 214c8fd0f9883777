/*
 * When run, gives the editor's font list a new combo-box model built from fontNames as they are at
 * that moment, not at construction.
 */
package obnotia.administration.editors;

import javax.swing.DefaultComboBoxModel;

class FontListModelUpdater
implements Runnable {
   public void run() {
      this.editor.fontsList.setModel(
         new DefaultComboBoxModel<>(this.editor.fontNames));
   }

   FontListModelUpdater(HTMLEditor editor) {
      this.editor = editor;
   }

   private final HTMLEditor editor;
}
