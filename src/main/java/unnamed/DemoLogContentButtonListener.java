/*
 * Forwards a button click to the demo's static logContentActionPerformed handler; the demo
 * instance given to the constructor is passed along with each event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoLogContentButtonListener implements ActionListener {

    DemoLogContentButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.logContentActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;
}
