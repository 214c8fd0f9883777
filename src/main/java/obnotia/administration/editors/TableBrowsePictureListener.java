/*
 * Forwards each action event, unchanged, to the owning table properties dialog's
 * onBrowseBackground handler and keeps no other state.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableBrowsePictureListener implements ActionListener
{
  private final TablePropertiesDialog owner;

  TableBrowsePictureListener(TablePropertiesDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onBrowseBackground(event);
  }
}
