/*
 * Passes a window-closing event, along with the owning ColorChooserDialog, to
 * ColorChooserDialog.handleWindowClosing; every other window event falls through to
 * WindowAdapter's empty methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PrintDialogCloseListener extends WindowAdapter {
  private final ColorChooserDialog owner;

  PrintDialogCloseListener(ColorChooserDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ColorChooserDialog.handleWindowClosing(this.owner, e);
  }
}
