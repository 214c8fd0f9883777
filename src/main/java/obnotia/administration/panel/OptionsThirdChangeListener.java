package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsThirdChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsThirdChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.dispatchThirdChange(optionsPanel, event);
    }
}
