package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdReferencingActionListener implements ActionListener {
  private final ReferencingDocumentElements l;

  ThirdReferencingActionListener(ReferencingDocumentElements l) {
    this.l = l;
  }

  public void actionPerformed(ActionEvent e) {
    ReferencingDocumentElements.handleGetByTagClick(l, e);
  }
}
