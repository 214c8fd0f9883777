/*
 * Forwards a window-closing event, together with the owning ElementPropertiesDialog, to
 * ElementPropertiesDialog.handleWindowClosing; every other window event stays a WindowAdapter
 * no-op.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SearchDialogCloseListener extends WindowAdapter {
  private final ElementPropertiesDialog owner;

  SearchDialogCloseListener(ElementPropertiesDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    ElementPropertiesDialog.handleWindowClosing(this.owner, e);
  }
}
