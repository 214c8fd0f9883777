/*
 * Runnable that resolves the SRC attribute of an HTMLEditorView's element against its document
 * base. It opens the result in the view's editor, then turns on browsing in the preview.
 */
package obnotia.administration.editors;

import java.net.URL;

import javax.swing.text.html.HTML;

class HyperlinkOpener implements Runnable {

	private final HTMLEditorView view;

	HyperlinkOpener(HTMLEditorView view) {
		this.view = view;
	}

	public void run() {
        // A missing SRC attribute or a malformed URL throws, and the catch below swallows it.
        try {
            URL url = new URL(((EditorDocument)this.view.getElement().getDocument()).getBase(), this.view.getElement().getAttributes().getAttribute(HTML.Attribute.SRC).toString());
            if (ControlFlags.mode == 0 && url == null) return;
            // A target equal to the base URL is ignored, so the current page is not reopened.
            if (url.toString().equals(((EditorDocument)this.view.getElement().getDocument()).getBase().toString())) return;
            this.view.editor.openLocation(url);
            this.view.editor.setBrowsingInPreviewEnabled(true);
        } catch (Throwable th) { }
    }
}
