/*
 * Relays a window-closing event, together with its CssStyleDialog owner, to
 * CssStyleDialog.relayWindowClosing; other window events do nothing through WindowAdapter.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PreviewDialogCloseListener extends WindowAdapter {
  private final CssStyleDialog owner;

  PreviewDialogCloseListener(CssStyleDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    CssStyleDialog.relayWindowClosing(this.owner, e);
  }
}
