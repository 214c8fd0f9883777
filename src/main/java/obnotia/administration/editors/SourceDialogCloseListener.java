/*
 * Hands a window-closing event, along with the owning PagePropertiesDialog, to
 * PagePropertiesDialog.forwardWindowClosing; WindowAdapter leaves every other window event as a
 * no-op.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SourceDialogCloseListener extends WindowAdapter {
  private final PagePropertiesDialog owner;

  SourceDialogCloseListener(PagePropertiesDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    PagePropertiesDialog.forwardWindowClosing(this.owner, e);
  }
}
