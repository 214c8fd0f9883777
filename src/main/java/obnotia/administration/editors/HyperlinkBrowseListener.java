/*
 * Action listener that passes each browse action, along with the HtmlEditorPane that owns it, to
 * the pane's static browse handler.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HyperlinkBrowseListener implements ActionListener {
    private final HtmlEditorPane owner;

    HyperlinkBrowseListener(HtmlEditorPane owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HtmlEditorPane.browseActionPerformed(owner, e);
    }
}
