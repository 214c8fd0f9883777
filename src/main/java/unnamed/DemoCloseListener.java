/*
 * Sends the closing event of the customization demo's window to
 * HTMLEditorCustomizationDemo.closeWindow, with the demo captured at construction as the instance
 * that handles it.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoCloseListener extends WindowAdapter {

    DemoCloseListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        HTMLEditorCustomizationDemo.closeWindow(demo, we);
    }
    private final HTMLEditorCustomizationDemo demo;
}
