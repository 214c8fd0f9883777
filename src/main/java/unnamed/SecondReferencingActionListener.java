package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondReferencingActionListener implements ActionListener {
  private final ReferencingDocumentElements l;

  SecondReferencingActionListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handleGetByIdClick(l, e);
  }
}
