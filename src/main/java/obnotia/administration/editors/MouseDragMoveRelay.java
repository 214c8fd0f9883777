/*
 * Relays mouse motion to CharacterMapDialog together with the owning dialog: a drag goes to
 * forwardMouseEntered and a plain move goes to forwardMouseMoved, each receiving the original
 * event.
 */
package obnotia.administration.editors;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MouseDragMoveRelay extends MouseMotionAdapter {
  private final CharacterMapDialog owner;

  MouseDragMoveRelay(CharacterMapDialog owner) {
    this.owner = owner;
  }

  public void mouseDragged(MouseEvent e) {
    CharacterMapDialog.forwardMouseEntered(this.owner, e);
  }

  public void mouseMoved(MouseEvent e) {
    CharacterMapDialog.forwardMouseMoved(this.owner, e);
  }
}
