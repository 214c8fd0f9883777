/*
 * Passes every action event it receives to OptionsPanel.accessBackwardAction, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelBackwardActionListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelBackwardActionListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.accessBackwardAction(optionsPanel, event);
    }
}
