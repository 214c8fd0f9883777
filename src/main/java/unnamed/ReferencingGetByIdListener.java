/*
 * Action listener that forwards each click, with the frame stored at construction, to
 * ReferencingDocumentElements.handleGetByIdClick.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferencingGetByIdListener implements ActionListener {
  private final ReferencingDocumentElements l;

  ReferencingGetByIdListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handleGetByIdClick(l, e);
  }
}
