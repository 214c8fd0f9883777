/*
 * Relays a window-closing event, together with the owning TablePropertiesDialog, to
 * TablePropertiesDialog.dispatchWindowClosing; the other window events fall through to
 * WindowAdapter's empty methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfirmDialogCloseListener extends WindowAdapter {
  private final TablePropertiesDialog owner;

  ConfirmDialogCloseListener(TablePropertiesDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    TablePropertiesDialog.dispatchWindowClosing(this.owner, e);
  }
}
