/*
 * Forwards each action event, unchanged, to the owning text area dialog's cancelAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextAreaCancelListener implements ActionListener
{
  private final TextAreaDialog owner;

  TextAreaCancelListener(TextAreaDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.cancelAction(event);
  }
}
