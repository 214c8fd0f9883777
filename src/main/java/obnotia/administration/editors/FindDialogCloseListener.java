/*
 * Passes a window-closing event and its FormFieldDialog owner to
 * FormFieldDialog.handleWindowClosing; other window events do nothing through WindowAdapter.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FindDialogCloseListener extends WindowAdapter {
  private final FormFieldDialog owner;

  FindDialogCloseListener(FormFieldDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    FormFieldDialog.handleWindowClosing(this.owner, e);
  }
}
