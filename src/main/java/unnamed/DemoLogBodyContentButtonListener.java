/*
 * Forwards a button click to the demo's static logBodyContentActionPerformed handler; the demo
 * instance given to the constructor is passed along with each event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoLogBodyContentButtonListener implements ActionListener {

    DemoLogBodyContentButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.logBodyContentActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;
}
