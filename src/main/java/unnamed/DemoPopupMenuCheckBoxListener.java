/*
 * Item listener that forwards each item state change, with the demo instance captured at
 * construction, to HTMLEditorCustomizationDemo's static handler for the popup menu.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoPopupMenuCheckBoxListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  DemoPopupMenuCheckBoxListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oItemEvent) {
    HTMLEditorCustomizationDemo.popupMenuItemStateChanged(l, oItemEvent);
  }
}
