/*
 * Forwards each change event, unchanged, to the owning table properties dialog's
 * onUseBackgroundChanged handler and keeps no other state.
 */
package obnotia.administration.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OnStateDelegate implements ChangeListener
{
  private final TablePropertiesDialog owner;

  OnStateDelegate(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent event)
  {
    owner.onUseBackgroundChanged(event);
  }
}
