/*
 * Forwards each action event, unchanged, to the owning text area dialog's confirmAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextAreaConfirmListener implements ActionListener
{
  private final TextAreaDialog owner;

  TextAreaConfirmListener(TextAreaDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.confirmAction(event);
  }
}
