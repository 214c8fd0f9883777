/*
 * Key listener that passes every key press and release to the dialog given at construction,
 * through CharacterMapDialog's static forward methods; key-typed events fall to KeyAdapter's empty
 * default.
 */
package obnotia.administration.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyEventForwarder
extends KeyAdapter {
   KeyEventForwarder(CharacterMapDialog dialog) {
      super();

      this.dialog = dialog;
   }

   public void keyPressed(KeyEvent evt) {
      CharacterMapDialog.forwardKeyPressed(dialog, evt);
   }

   public void keyReleased(KeyEvent evt) {
      CharacterMapDialog.forwardKeyReleased(dialog, evt);
   }

   private final CharacterMapDialog dialog;
}
