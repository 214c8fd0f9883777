/*
 * Action listener forwarding each OK action and the owning HtmlEditorPane to the static OK handler
 * on HtmlEditorPane.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HyperlinkOkListener implements ActionListener {
    private final HtmlEditorPane owner;

    HyperlinkOkListener(HtmlEditorPane owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HtmlEditorPane.okActionPerformed(owner, e);
    }
}
