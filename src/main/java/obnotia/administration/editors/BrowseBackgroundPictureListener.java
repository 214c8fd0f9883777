/*
 * Forwards each action event, unchanged, to the owning table cell dialog's
 * onBrowseBackgroundPicture handler and keeps no other state of its own.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseBackgroundPictureListener implements ActionListener
{
  private final TableCellDialog owner;

  BrowseBackgroundPictureListener(TableCellDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.onBrowseBackgroundPicture(event);
  }
}
