/*
 * Fills the panel of an HtmlImageView with an embedded HTMLEditor preview. On run it builds an
 * editor, resolves the element's SRC attribute against the EditorDocument base, and then, if the
 * check passes and the result differs from the base, turns off rulers, enables browsing in the
 * preview and adds the editor to the centre of the view's panel.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.text.Document;
import javax.swing.text.html.HTML;

class HtmlPreviewRunner implements Runnable {
    private final HtmlImageView view;

    HtmlPreviewRunner(HtmlImageView view) {
        this.view = view;
    }

    public void run() {
        // Every Throwable from this body, such as a ClassCastException or MalformedURLException,
        // is caught and discarded, so run never passes a failure on.
        try {
            // The editor is created before the URL is resolved, so it is built even on runs that
            // end up adding nothing.
            HTMLEditor dialog = new HTMLEditor(false,false,false, false, false,false);
            Document document = view.getElement().getDocument();
            // The cast requires the element's document to be an EditorDocument; a missing SRC
            // attribute or a malformed URL throws into the catch.
            URL url = new URL(((EditorDocument)document).getBase(), view.getElement().getAttributes().getAttribute(HTML.Attribute.SRC).toString());
            if(EditorUtils.flag != 0 || url != null) {
                // A source that resolves to exactly the base URL leaves the panel untouched.
                if(url.toString().equals(((EditorDocument)document).getBase().toString())) return;
                dialog.setShowRulers(false);
                dialog.setBrowsingInPreviewEnabled(true);
                // The layout is replaced before adding so the editor fills the panel's centre
                // region.
                view.panel.setLayout(new BorderLayout());
                view.panel.add(dialog, BorderLayout.CENTER);
            }
        }
        catch(Throwable e) {
        }
    }

    private static String decode(String enc) {
        char[] array = enc.toCharArray();
        int i = 0;
        // XOR with a repeating five-value key
        while (i < array.length) {
            int key;
            switch(i % 5) {
                case 0: key = 0x38; break;
                case 1: key = 0x6e; break;
                case 2: key = 0x39; break;
                case 3: key = 0x66; break;
                default: key = 0x3b; break;
            }
            array[i] ^= key;
            i++;
        }
        return new String(array);
    }

}
