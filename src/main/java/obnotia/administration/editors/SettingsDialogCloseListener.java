/*
 * Passes a window-closing event and its StyleDialog owner to StyleDialog.dispatchWindowClosing;
 * other window events fall through to WindowAdapter's empty methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SettingsDialogCloseListener extends WindowAdapter {
  private final StyleDialog owner;

  SettingsDialogCloseListener(StyleDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    StyleDialog.dispatchWindowClosing(this.owner, e);
  }
}
