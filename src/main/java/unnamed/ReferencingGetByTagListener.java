/*
 * Action listener that forwards each click, with the frame stored at construction, to
 * ReferencingDocumentElements.handleGetByTagClick.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferencingGetByTagListener implements ActionListener {
  private final ReferencingDocumentElements l;

  ReferencingGetByTagListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handleGetByTagClick(l, e);
  }
}
