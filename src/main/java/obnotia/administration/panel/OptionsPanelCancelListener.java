/*
 * Passes every action event it receives to OptionsPanel.accessHideDialog, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelCancelListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelCancelListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.accessHideDialog(optionsPanel, event);
    }
}
