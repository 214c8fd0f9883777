/*
 * Connects a button to the demo's static removedToolbarItemsActionPerformed handler, which
 * receives the click event and the demo instance this listener has held since construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoRemovedToolbarItemsButtonListener implements ActionListener {

    DemoRemovedToolbarItemsButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.removedToolbarItemsActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;
}
