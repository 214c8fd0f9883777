package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the height field action to the owning table properties dialog with the same event.
 */
class OnActionDelegateC implements ActionListener
{
  private final TablePropertiesDialog owner;

  OnActionDelegateC(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onHeightFieldAction(event);
  }
}
