package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class SixthDemoItemListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  SixthDemoItemListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oEvent) {
    HTMLEditorCustomizationDemo.handleSixthItemChange(l, oEvent);
  }
}
