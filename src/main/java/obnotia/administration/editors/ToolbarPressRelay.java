/*
 * Forwards a mouse press, together with the owning TextFieldDialog, to
 * TextFieldDialog.focusOkButtonBridge; other mouse events are MouseAdapter no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolbarPressRelay extends MouseAdapter {
  private final TextFieldDialog owner;

  ToolbarPressRelay(TextFieldDialog owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e) {
    TextFieldDialog.focusOkButtonBridge(this.owner, e);
  }
}
