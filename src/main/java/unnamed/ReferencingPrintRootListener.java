/*
 * Action listener that forwards each click, with the frame stored at construction, to
 * ReferencingDocumentElements.handlePrintRootClick.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferencingPrintRootListener implements ActionListener {
  private final ReferencingDocumentElements l;

  ReferencingPrintRootListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handlePrintRootClick(l, e);
  }
}
