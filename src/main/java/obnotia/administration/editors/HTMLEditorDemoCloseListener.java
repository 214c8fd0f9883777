/*
 * Passes a window-closing event, together with its HTMLEditorCustomizationDemo owner, to
 * HTMLEditorCustomizationDemo.handleWindowClosing; WindowAdapter leaves every other window event
 * as a no-op.
 */
package obnotia.administration.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HTMLEditorDemoCloseListener extends WindowAdapter {
  private final HTMLEditorCustomizationDemo owner;

  HTMLEditorDemoCloseListener(HTMLEditorCustomizationDemo owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    HTMLEditorCustomizationDemo.handleWindowClosing(this.owner, e);
  }
}
