package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstReferencingActionListener implements ActionListener {
  private final ReferencingDocumentElements l;

  FirstReferencingActionListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handlePrintRootClick(l, e);
  }
}
