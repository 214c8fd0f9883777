/*
 * Passes a window-closing event and its EditorPanel owner to EditorPanel.dispatchWindowClosing;
 * WindowAdapter ignores every other window event.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TableDialogCloseListener extends WindowAdapter {
  private final EditorPanel owner;

  TableDialogCloseListener(EditorPanel owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    EditorPanel.dispatchWindowClosing(this.owner, e);
  }
}
