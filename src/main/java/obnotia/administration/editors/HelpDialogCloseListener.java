/*
 * Sends a window-closing event, together with the owning FindReplacePanel, to
 * FindReplacePanel.handleWindowClosing; other window events do nothing through WindowAdapter.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HelpDialogCloseListener extends WindowAdapter {
  private final FindReplacePanel owner;

  HelpDialogCloseListener(FindReplacePanel owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    FindReplacePanel.handleWindowClosing(this.owner, e);
  }
}
