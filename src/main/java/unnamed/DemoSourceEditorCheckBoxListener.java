/*
 * Item listener that forwards each item state change, with the demo instance captured at
 * construction, to HTMLEditorCustomizationDemo's static handler for the source editor.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoSourceEditorCheckBoxListener implements ItemListener {
  private final HTMLEditorCustomizationDemo l;

  DemoSourceEditorCheckBoxListener(HTMLEditorCustomizationDemo l) {
    this.l = l;
  }

  public void itemStateChanged(ItemEvent oItemEvent) {
    HTMLEditorCustomizationDemo.sourceEditorItemStateChanged(l, oItemEvent);
  }
}
