/*
 * Sends a window-closing event, together with the owning ImagePropertiesDialog, to
 * ImagePropertiesDialog.handleWindowClosing; every other window event is left to WindowAdapter's
 * empty methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CharsetDialogCloseListener extends WindowAdapter {
  private final ImagePropertiesDialog owner;

  CharsetDialogCloseListener(ImagePropertiesDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ImagePropertiesDialog.handleWindowClosing(this.owner, e);
  }
}
