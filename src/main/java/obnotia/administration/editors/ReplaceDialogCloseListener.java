/*
 * Sends a window-closing event and its InputElementDialog owner to
 * InputElementDialog.handleWindowClosing; WindowAdapter leaves the other window events as no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReplaceDialogCloseListener extends WindowAdapter {
  private final InputElementDialog owner;

  ReplaceDialogCloseListener(InputElementDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    InputElementDialog.handleWindowClosing(this.owner, e);
  }
}
