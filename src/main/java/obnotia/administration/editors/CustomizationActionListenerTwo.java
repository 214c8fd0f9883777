package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomizationActionListenerTwo implements ActionListener {
  private final HTMLEditorCustomizationDemo demo;

  CustomizationActionListenerTwo(HTMLEditorCustomizationDemo demo) {
    this.demo = demo;
  }

  public void actionPerformed(ActionEvent evt) {
    HTMLEditorCustomizationDemo.customizationActionTwo(demo, evt);
  }
}
