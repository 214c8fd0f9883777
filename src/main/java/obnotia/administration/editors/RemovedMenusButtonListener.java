/*
 * Forwards the button's action event to HTMLEditorCustomizationDemo.setRemovedMenusFromInput
 * together with the demo instance it was built for.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemovedMenusButtonListener implements ActionListener {
  private final HTMLEditorCustomizationDemo demo;

  RemovedMenusButtonListener(HTMLEditorCustomizationDemo demo) {
    this.demo = demo;
  }

  public void actionPerformed(ActionEvent evt) {
    HTMLEditorCustomizationDemo.setRemovedMenusFromInput(demo, evt);
  }
}
