/*
 * Sends a window-closing event and its UrlPickerDialog owner to
 * UrlPickerDialog.forwardWindowClosing; other window events fall through to WindowAdapter's empty
 * methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WarningDialogCloseListener extends WindowAdapter {
  private final UrlPickerDialog owner;

  WarningDialogCloseListener(UrlPickerDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    UrlPickerDialog.forwardWindowClosing(this.owner, e);
  }
}
