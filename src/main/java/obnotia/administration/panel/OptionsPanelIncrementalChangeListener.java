/*
 * Passes every change event it receives to OptionsPanel.accessStateChanged, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsPanelIncrementalChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelIncrementalChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.accessStateChanged(optionsPanel, event);
    }
}
