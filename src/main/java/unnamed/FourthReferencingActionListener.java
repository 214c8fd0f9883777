package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourthReferencingActionListener implements ActionListener {
  private final ReferencingDocumentElements l;

  FourthReferencingActionListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handleAttachClick(l, e);
  }
}
