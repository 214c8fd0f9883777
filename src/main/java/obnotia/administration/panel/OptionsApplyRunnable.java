package obnotia.administration.panel;

class OptionsApplyRunnable implements Runnable {
    private final OptionsPanel optionsPanel;

    OptionsApplyRunnable(OptionsPanel optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override public void run() {
        optionsPanel.applyState(OptionsPanel.getCheckBox(optionsPanel).isSelected());
    }
}
