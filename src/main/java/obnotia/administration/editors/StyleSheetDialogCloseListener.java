/*
 * Forwards a window-closing event, along with the AttributesDialog that owns this listener, to
 * AttributesDialog.onWindowClosing; other window events stay WindowAdapter no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StyleSheetDialogCloseListener extends WindowAdapter {
  private final AttributesDialog owner;

  StyleSheetDialogCloseListener(AttributesDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    AttributesDialog.onWindowClosing(this.owner, e);
  }
}
