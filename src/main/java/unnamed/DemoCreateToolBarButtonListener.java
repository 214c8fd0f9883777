/*
 * Turns a button click into a call to the demo's static createToolBarButtonActionPerformed
 * handler; apart from the demo reference passed with each event, the listener keeps no state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoCreateToolBarButtonListener implements ActionListener {

    DemoCreateToolBarButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.createToolBarButtonActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;  
}
