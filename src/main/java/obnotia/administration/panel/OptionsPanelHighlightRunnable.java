/*
 * Runnable that highlights the options panel's matches, passing whether the panel's incremental
 * box is selected when it runs.
 */
package obnotia.administration.panel;

class OptionsPanelHighlightRunnable implements Runnable {
    private final OptionsPanel optionsPanel;

    OptionsPanelHighlightRunnable(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void run() {
        optionsPanel.highlightMatches(OptionsPanel.incrementalBoxOf(optionsPanel).isSelected());
    }
}
