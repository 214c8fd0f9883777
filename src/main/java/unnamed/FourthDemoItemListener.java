package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class FourthDemoItemListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  FourthDemoItemListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oItemEvent) {
    HTMLEditorCustomizationDemo.handleFourthItemChange(l, oItemEvent);
  }
}
