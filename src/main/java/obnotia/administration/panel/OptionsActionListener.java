package obnotia.administration.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsActionListener implements ActionListener {
    private final OptionsPanel optionsPanel;

    OptionsActionListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void actionPerformed(ActionEvent event) {
        OptionsPanel.dispatchPrimaryAction(optionsPanel, event);
    }
}
