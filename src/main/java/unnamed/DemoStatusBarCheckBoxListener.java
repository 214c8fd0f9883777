/*
 * Item listener that forwards each item state change, with the demo instance captured at
 * construction, to HTMLEditorCustomizationDemo's static handler for the status bar.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoStatusBarCheckBoxListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  DemoStatusBarCheckBoxListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oEvent) {
    HTMLEditorCustomizationDemo.statusBarItemStateChanged(l, oEvent);
  }
}
