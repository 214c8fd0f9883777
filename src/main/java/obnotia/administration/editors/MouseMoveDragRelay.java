/*
 * Relays mouse motion to MouseHandlerOwner together with the owning instance: a move goes to
 * handleMouseMoved and a drag goes to handleMouseDragged, each receiving the original event
 * unchanged.
 */
package obnotia.administration.editors;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MouseMoveDragRelay extends MouseMotionAdapter {
  private final MouseHandlerOwner owner;

  MouseMoveDragRelay(MouseHandlerOwner owner) {
    this.owner = owner;
  }

  public void mouseMoved(MouseEvent e) {
    MouseHandlerOwner.handleMouseMoved(this.owner, e);
  }

  public void mouseDragged(MouseEvent e) {
    MouseHandlerOwner.handleMouseDragged(this.owner, e);
  }
}
