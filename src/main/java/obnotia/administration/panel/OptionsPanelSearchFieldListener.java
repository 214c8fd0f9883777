/*
 * Passes every action event it receives to OptionsPanel.accessRestartSearch, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelSearchFieldListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelSearchFieldListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.accessRestartSearch(optionsPanel, event);
    }
}
