package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards each state change of the use-background control to the owning table properties dialog.
 */
class TableUseBackgroundListener implements ChangeListener
{
  private final TablePropertiesDialog owner;

  TableUseBackgroundListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent event)
  {
    owner.onUseBackgroundChanged(event);
  }
}
