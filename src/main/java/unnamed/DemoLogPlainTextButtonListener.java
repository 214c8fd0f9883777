/*
 * Forwards a button click to the demo's static logPlainTextActionPerformed handler; the demo
 * instance given to the constructor is passed along with each event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoLogPlainTextButtonListener implements ActionListener {

    DemoLogPlainTextButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.logPlainTextActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;
}
