package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class FifthDemoItemListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  FifthDemoItemListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oItemEvent) {
    HTMLEditorCustomizationDemo.handleFifthItemChange(l, oItemEvent);
  }

}
