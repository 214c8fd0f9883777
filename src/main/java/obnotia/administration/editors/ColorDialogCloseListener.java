/*
 * Passes a window-closing event and its HtmlEditorPane owner to
 * HtmlEditorPane.handleWindowClosing; WindowAdapter keeps the other window events as no-ops.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ColorDialogCloseListener extends WindowAdapter {
  private final HtmlEditorPane owner;

  ColorDialogCloseListener(HtmlEditorPane owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    HtmlEditorPane.handleWindowClosing(this.owner, e);
  }
}
