/*
 * Item listener that forwards each item state change, with the demo instance captured at
 * construction, to HTMLEditorCustomizationDemo's static handler for the toolbar.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoToolBarCheckBoxListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  DemoToolBarCheckBoxListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oItemEvent) {
    HTMLEditorCustomizationDemo.toolBarItemStateChanged(l, oItemEvent);
  }
}
