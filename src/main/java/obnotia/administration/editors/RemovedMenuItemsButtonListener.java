/*
 * Forwards the button's action event to HTMLEditorCustomizationDemo.setRemovedMenuItemsFromInput
 * together with the demo instance it was built for.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemovedMenuItemsButtonListener implements ActionListener {
  private final HTMLEditorCustomizationDemo demo;

  RemovedMenuItemsButtonListener(HTMLEditorCustomizationDemo demo) {
    this.demo = demo;
  }

  public void actionPerformed(ActionEvent evt) {
    HTMLEditorCustomizationDemo.setRemovedMenuItemsFromInput(demo, evt);
  }
}
