package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolbarPressRelay extends MouseAdapter {
  private final InputElementDialog3 owner;

  ToolbarPressRelay(InputElementDialog3 owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e) {
    InputElementDialog3.focusOkButtonBridge(this.owner, e);
  }
}
