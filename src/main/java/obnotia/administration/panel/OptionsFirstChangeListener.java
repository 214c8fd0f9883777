package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsFirstChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsFirstChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.dispatchFirstChange(optionsPanel, event);
    }
}
