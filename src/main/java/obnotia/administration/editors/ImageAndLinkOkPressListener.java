/*
 * Passes each mouse press to ImageAndLinkDialog.handleFocusOkButton, together with the dialog
 * given at construction.
 */
package obnotia.administration.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ImageAndLinkOkPressListener extends MouseAdapter {

	private final ImageAndLinkDialog dialog;


	ImageAndLinkOkPressListener(ImageAndLinkDialog dialog) {
		this.dialog = dialog;
	}

	public void mousePressed(MouseEvent e) {
		ImageAndLinkDialog.handleFocusOkButton(dialog, e);
	}
}
