package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsSecondChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsSecondChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.dispatchSecondChange(optionsPanel, event);
    }
}
