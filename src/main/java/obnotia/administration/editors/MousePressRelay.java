/*
 * Forwards a mouse press, along with the owning TextAreaDialog, to
 * TextAreaDialog.focusOkButtonBridge; other mouse events are MouseAdapter no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressRelay extends MouseAdapter {
  private final TextAreaDialog owner;

  MousePressRelay(TextAreaDialog owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e) {
    TextAreaDialog.focusOkButtonBridge(this.owner, e);
  }
}
