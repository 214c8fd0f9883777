package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsTertiaryActionListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsTertiaryActionListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.dispatchTertiaryAction(optionsPanel, event);
    }
}
