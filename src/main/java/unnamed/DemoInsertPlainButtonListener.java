/*
 * Adapts a button click into a call to the demo's static insertPlainActionPerformed handler,
 * passing the event and the demo reference stored when the listener was built.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoInsertPlainButtonListener implements ActionListener {

    DemoInsertPlainButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.insertPlainActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;  
}
