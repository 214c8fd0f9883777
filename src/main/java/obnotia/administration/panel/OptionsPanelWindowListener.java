/*
 * Extends WindowAdapter and overrides only windowClosing, passing that event and the stored panel
 * to OptionsPanel.accessCloseWindow.
 */
package obnotia.administration.panel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OptionsPanelWindowListener extends WindowAdapter {
    private final OptionsPanel optionsPanel;

    OptionsPanelWindowListener(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void windowClosing(WindowEvent event) {
        OptionsPanel.accessCloseWindow(optionsPanel, event);
    }
}
