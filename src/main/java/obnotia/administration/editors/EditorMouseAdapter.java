/*
 * Passes each mouse click, press and release it receives to the matching static method of
 * CharacterMapDialog, together with the dialog it was built for.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditorMouseAdapter extends MouseAdapter {
  /**
   * The dialog that every forwarded event goes with; set once in the constructor.
   */
  private final CharacterMapDialog owner;

  EditorMouseAdapter(CharacterMapDialog owner) {
    this.owner = owner;
  }

  public void mouseClicked(MouseEvent e) {
    CharacterMapDialog.forwardMouseClicked(this.owner, e);
  }

  public void mousePressed(MouseEvent e) {
    CharacterMapDialog.forwardMousePressed(this.owner, e);
  }

  public void mouseReleased(MouseEvent e) {
    CharacterMapDialog.forwardMouseReleased(this.owner, e);
  }
}
