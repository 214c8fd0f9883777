package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomizationActionListenerThree implements ActionListener {
  private final HTMLEditorCustomizationDemo demo;

  CustomizationActionListenerThree(HTMLEditorCustomizationDemo demo) {
    this.demo = demo;
  }

  public void actionPerformed(ActionEvent evt) {
    HTMLEditorCustomizationDemo.customizationActionThree(demo, evt);
  }
}
