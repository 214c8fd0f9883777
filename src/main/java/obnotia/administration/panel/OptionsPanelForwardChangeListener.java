/*
 * Passes every change event it receives to OptionsPanel.accessForwardToggled, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsPanelForwardChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelForwardChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.accessForwardToggled(optionsPanel, event);
    }
}
