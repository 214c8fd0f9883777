package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsQuaternaryActionListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsQuaternaryActionListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.dispatchQuaternaryAction(optionsPanel, event);
    }
}
