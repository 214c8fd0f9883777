/*
 * Hands a window-closing event and its ListController owner to ListController.handleWindowClosing;
 * WindowAdapter keeps every other window event as a no-op.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OptionsDialogCloseListener extends WindowAdapter {
  private final ListController owner;

  OptionsDialogCloseListener(ListController owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ListController.handleWindowClosing(this.owner, e);
  }
}
