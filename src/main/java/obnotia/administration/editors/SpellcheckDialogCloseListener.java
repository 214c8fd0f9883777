/*
 * Relays a window-closing event, together with its FilePickerDialog owner, to
 * FilePickerDialog.handleWindowClosing; the other window events do nothing through WindowAdapter.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SpellcheckDialogCloseListener extends WindowAdapter {
  private final FilePickerDialog owner;

  SpellcheckDialogCloseListener(FilePickerDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    FilePickerDialog.handleWindowClosing(this.owner, e);
  }
}
