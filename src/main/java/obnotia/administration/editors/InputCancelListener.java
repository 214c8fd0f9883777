/*
 * Forwards each action event, unchanged, to the owning text field dialog's cancelAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputCancelListener implements ActionListener
{
  private final TextFieldDialog owner;

  InputCancelListener(TextFieldDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.cancelAction(event);
  }
}
