/*
 * Hands a window-closing event and its MenuController owner to MenuController.relayWindowClosing;
 * WindowAdapter leaves every other window event as a no-op.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ErrorDialogCloseListener extends WindowAdapter {
  private final MenuController owner;

  ErrorDialogCloseListener(MenuController owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    MenuController.relayWindowClosing(this.owner, e);
  }
}
