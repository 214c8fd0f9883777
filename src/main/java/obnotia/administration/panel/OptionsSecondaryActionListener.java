package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsSecondaryActionListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsSecondaryActionListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.dispatchSecondaryAction(optionsPanel, event);
    }
}
