/*
 * Forwards each action event, unchanged, to the owning text field dialog's confirmAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputConfirmListener implements ActionListener
{
  private final TextFieldDialog owner;

  InputConfirmListener(TextFieldDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.confirmAction(event);
  }
}
