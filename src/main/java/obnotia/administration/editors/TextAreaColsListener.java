/*
 * Forwards each action event, unchanged, to the owning text area dialog's onColsAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextAreaColsListener implements ActionListener
{
  private final TextAreaDialog owner;

  TextAreaColsListener(TextAreaDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onColsAction(event);
  }
}
