/*
 * Passes a window-closing event, with the owning LinkDialog, to LinkDialog.onWindowClosing;
 * WindowAdapter leaves every other window event as a no-op.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AboutDialogCloseListener extends WindowAdapter {
  private final LinkDialog owner;

  AboutDialogCloseListener(LinkDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    LinkDialog.onWindowClosing(this.owner, e);
  }
}
