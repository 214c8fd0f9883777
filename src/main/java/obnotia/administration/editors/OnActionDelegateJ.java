package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the background field action to the owning table properties dialog with the same event.
 */
class OnActionDelegateJ implements ActionListener
{
  private final TablePropertiesDialog owner;

  OnActionDelegateJ(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onBackgroundFieldAction(event);
  }
}
