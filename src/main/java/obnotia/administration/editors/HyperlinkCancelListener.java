/*
 * Routes every cancel action to HtmlEditorPane's static cancel handler, giving it the owning pane
 * as the first argument and the event.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HyperlinkCancelListener implements ActionListener {
    private final HtmlEditorPane owner;

    HyperlinkCancelListener(HtmlEditorPane owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HtmlEditorPane.cancelActionPerformed(owner, e);
    }
}
