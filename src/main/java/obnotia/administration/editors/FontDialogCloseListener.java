/*
 * Routes a window-closing event, together with the owning EditorToolbarActions, to
 * EditorToolbarActions.dispatchWindowClosing; every other window event falls through to
 * WindowAdapter's empty methods.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FontDialogCloseListener extends WindowAdapter {
  private final EditorToolbarActions owner;

  FontDialogCloseListener(EditorToolbarActions owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    EditorToolbarActions.dispatchWindowClosing(this.owner, e);
  }
}
