package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarThirdListener implements ActionListener {
    private final HtmlEditorPane owner;

    ToolbarThirdListener(HtmlEditorPane owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HtmlEditorPane.toolbarThirdActionPerformed(owner, e);
    }
}
