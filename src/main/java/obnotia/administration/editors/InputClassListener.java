/*
 * Forwards each action event, unchanged, to the owning text field dialog's onClassAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputClassListener implements ActionListener
{
  private final TextFieldDialog owner;

  InputClassListener(TextFieldDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onClassAction(event);
  }
}
