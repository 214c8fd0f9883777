/*
 * Passes each mouse release to AttributePanel.handleLeftColorClick together with the owning panel.
 * Clicks and presses are not handled.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LeftColorMouseListener extends MouseAdapter {
  /** Reference to the parent AttributePanel */
  private final AttributePanel owner;

  LeftColorMouseListener(AttributePanel owner) {
    this.owner = owner;
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    AttributePanel.handleLeftColorClick(owner, e);
  }
}
