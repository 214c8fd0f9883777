package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the table background color button action to the owning properties dialog with the
 * event.
 */
class OnActionDelegateF implements ActionListener
{
  private final TablePropertiesDialog owner;

  OnActionDelegateF(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onSelectBackgroundColor(event);
  }
}
