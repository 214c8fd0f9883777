/*
 * Forwards each action event, unchanged, to the owning text field dialog's onTypeAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputTypeListener implements ActionListener
{
  private final TextFieldDialog owner;

  InputTypeListener(TextFieldDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onTypeAction(event);
  }
}
