/*
 * Passes a window-closing event, together with its FormulaComponentDialog owner, to
 * FormulaComponentDialog.handleWindowClosing; WindowAdapter leaves the other window events as
 * no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LinkDialogCloseListener extends WindowAdapter {
  private final FormulaComponentDialog owner;

  LinkDialogCloseListener(FormulaComponentDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    FormulaComponentDialog.handleWindowClosing(this.owner, e);
  }
}
