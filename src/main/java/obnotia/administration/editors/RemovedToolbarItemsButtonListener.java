/*
 * Forwards the button's action event to
 * HTMLEditorCustomizationDemo.setRemovedToolbarItemsFromInput together with the demo instance it
 * was built for.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemovedToolbarItemsButtonListener implements ActionListener {
  private final HTMLEditorCustomizationDemo demo;

  RemovedToolbarItemsButtonListener(HTMLEditorCustomizationDemo demo) {
    this.demo = demo;
  }

  public void actionPerformed(ActionEvent evt) {
    HTMLEditorCustomizationDemo.setRemovedToolbarItemsFromInput(demo, evt);
  }
}
