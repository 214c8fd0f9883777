/*
 * Item listener that forwards each item state change, with the demo instance captured at
 * construction, to HTMLEditorCustomizationDemo's static handler for source-code-only mode.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoSourceCodeModeOnlyCheckBoxListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  DemoSourceCodeModeOnlyCheckBoxListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oEvent) {
    HTMLEditorCustomizationDemo.sourceCodeModeOnlyItemStateChanged(l, oEvent);
  }
}
