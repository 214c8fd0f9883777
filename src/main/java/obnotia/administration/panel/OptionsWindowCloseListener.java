package obnotia.administration.panel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OptionsWindowCloseListener extends WindowAdapter {
    private final OptionsPanel optionsPanel;

    OptionsWindowCloseListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void windowClosing(WindowEvent event) {
        OptionsPanel.dispatchWindowClose(optionsPanel, event);
    }
}
