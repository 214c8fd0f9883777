/*
 * Forwards each action event, unchanged, to the owning text area dialog's onRowsAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextAreaRowsListener implements ActionListener
{
  private final TextAreaDialog owner;

  TextAreaRowsListener(TextAreaDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onRowsAction(event);
  }
}
