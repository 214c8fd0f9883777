package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsStateListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsStateListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.dispatchStateChanged(optionsPanel, event);
    }
}
