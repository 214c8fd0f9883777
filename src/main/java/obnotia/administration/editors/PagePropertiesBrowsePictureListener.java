/*
 * Relays every action event and the stored dialog to PagePropertiesDialog.forwardBrowsePictureSrc,
 * which lets the user browse for the page's picture source.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePropertiesBrowsePictureListener
    implements ActionListener
{
    private final PagePropertiesDialog owner;

    PagePropertiesBrowsePictureListener(PagePropertiesDialog p_owner)
    {
        owner = p_owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        PagePropertiesDialog.forwardBrowsePictureSrc(owner, event);
    }
}
