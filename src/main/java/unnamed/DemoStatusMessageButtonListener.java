/*
 * Delegates a button click to the demo's static statusMessageActionPerformed handler, giving it
 * the event and the demo instance that was supplied at construction time.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoStatusMessageButtonListener implements ActionListener {

    DemoStatusMessageButtonListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.statusMessageActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;
}
