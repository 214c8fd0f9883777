/*
 * Forwards every hyperlink event, including entered, exited and activated ones, to
 * UrlPickerDialog.forwardHyperlink with the owning dialog.
 */
package obnotia.administration.editors;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkRelay
    implements HyperlinkListener
{
    private final UrlPickerDialog owner;

    HyperlinkRelay(UrlPickerDialog p_owner)
    {
        owner = p_owner;
    }

    public void hyperlinkUpdate(HyperlinkEvent event)
    {
        UrlPickerDialog.forwardHyperlink(owner, event);
    }
}
