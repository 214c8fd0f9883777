/*
 * Passes every change event it receives to OptionsPanel.accessBackwardToggled, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsPanelBackwardChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelBackwardChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.accessBackwardToggled(optionsPanel, event);
    }
}
