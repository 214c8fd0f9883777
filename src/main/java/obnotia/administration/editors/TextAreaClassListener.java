/*
 * Forwards each action event, unchanged, to the owning text area dialog's onClassAction handler,
 * which does the work.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextAreaClassListener implements ActionListener
{
  private final TextAreaDialog owner;

  TextAreaClassListener(TextAreaDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onClassAction(event);
  }
}
