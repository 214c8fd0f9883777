package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

final class DemoSixthActionListener implements ActionListener {

    DemoSixthActionListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        HTMLEditorCustomizationDemo.sixthActionPerformed(demo, ae);
    }

    private final HTMLEditorCustomizationDemo demo;
}
