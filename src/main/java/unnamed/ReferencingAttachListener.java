/*
 * Action listener that forwards each click, with the frame stored at construction, to
 * ReferencingDocumentElements.handleAttachClick.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferencingAttachListener implements ActionListener {
  private final ReferencingDocumentElements l;

  ReferencingAttachListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handleAttachClick(l, e);
  }
}
