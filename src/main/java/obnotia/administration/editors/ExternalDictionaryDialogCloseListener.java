/*
 * Forwards a window-closing event, along with the ExternalDictionaryDialog that owns this
 * listener, to ExternalDictionaryDialog.forwardWindowClosing; the other window events stay
 * WindowAdapter no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExternalDictionaryDialogCloseListener extends WindowAdapter {
  private final ExternalDictionaryDialog owner;

  ExternalDictionaryDialogCloseListener(ExternalDictionaryDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ExternalDictionaryDialog.forwardWindowClosing(this.owner, e);
  }
}
