/*
 * Action listener that forwards each action event, together with the demo instance captured at
 * construction, to HTMLEditorCustomizationDemo's static removedMenusActionPerformed handler.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoActionListener implements ActionListener {
  private final HTMLEditorCustomizationDemo l;

  DemoActionListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent oE) {
    HTMLEditorCustomizationDemo.removedMenusActionPerformed(l, oE);
  }

}
