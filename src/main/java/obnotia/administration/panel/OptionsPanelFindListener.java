/*
 * Passes every action event it receives to OptionsPanel.accessFindNextStatic, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelFindListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelFindListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.accessFindNextStatic(optionsPanel, event);
    }
}
