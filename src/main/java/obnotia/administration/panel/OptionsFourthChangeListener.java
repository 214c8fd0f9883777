package obnotia.administration.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionsFourthChangeListener implements ChangeListener {
    private final OptionsPanel optionsPanel;

    OptionsFourthChangeListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void stateChanged(ChangeEvent event) {
        OptionsPanel.dispatchFourthChange(optionsPanel, event);
    }
}
