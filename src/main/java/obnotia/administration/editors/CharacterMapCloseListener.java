/*
 * Forwards a window-closing event, along with the CharacterMapDialog it belongs to, to
 * CharacterMapDialog.forwardWindowClosing; the other window events stay WindowAdapter no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CharacterMapCloseListener extends WindowAdapter {
  private final CharacterMapDialog owner;

  CharacterMapCloseListener(CharacterMapDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    CharacterMapDialog.forwardWindowClosing(this.owner, e);
  }
}
