/*
 * Passes every change event it receives to OptionsPanel.accessMatchCaseToggled, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsPanelMatchCaseChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelMatchCaseChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.accessMatchCaseToggled(optionsPanel, event);
    }
}
