package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseReleaseAdapter extends MouseAdapter {
  /** Reference to the parent AttributePanel */
  private final AttributePanel owner;

  MouseReleaseAdapter(AttributePanel owner) {
    this.owner = owner;
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    AttributePanel.handleMouseReleased(owner, e);
  }
}
