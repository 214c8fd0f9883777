package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarSecondListener implements ActionListener {
    private final HtmlEditorPane owner;

    ToolbarSecondListener(HtmlEditorPane owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HtmlEditorPane.toolbarSecondActionPerformed(owner, e);
    }
}
