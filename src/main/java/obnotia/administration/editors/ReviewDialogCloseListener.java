/*
 * Routes a window-closing event and its TableCellDialog owner to
 * TableCellDialog.dispatchWindowClosing; other window events do nothing through WindowAdapter.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReviewDialogCloseListener extends WindowAdapter {
  private final TableCellDialog owner;

  ReviewDialogCloseListener(TableCellDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    TableCellDialog.dispatchWindowClosing(this.owner, e);
  }
}
