/*
 * Action listener for the target frame control; each event is sent, with its owning
 * HtmlEditorPane, to the static target-frame handler.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HyperlinkTargetFrameListener implements ActionListener {
    private final HtmlEditorPane owner;

    HyperlinkTargetFrameListener(HtmlEditorPane owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HtmlEditorPane.targetFrameActionPerformed(owner, e);
    }
}
