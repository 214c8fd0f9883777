/*
 * Connects a button to the demo's static removedMenuItemsActionPerformed handler, which receives
 * the click event and the demo instance this listener has held since construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoRemovedMenuItemsButtonListener implements ActionListener {

    DemoRemovedMenuItemsButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.removedMenuItemsActionPerformed(demo, ae);
    }
    private final HTMLEditorCustomizationDemo demo;
}
