/*
 * Passes every change event it receives to OptionsPanel.accessWholeWordToggled, along with the
 * OptionsPanel instance stored at construction.
 */
package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsPanelWholeWordChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsPanelWholeWordChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.accessWholeWordToggled(optionsPanel, event);
    }
}
