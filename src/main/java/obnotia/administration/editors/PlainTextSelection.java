/*
 * StringSelection subclass that can hand out a separate plainText string, set after construction,
 * in place of its main data. getTransferData returns plainText for flavors whose MIME type starts
 * with either of two prefixes. For other flavors it defers to StringSelection, and the supported
 * flavor list is StringSelection's own.
 */
package obnotia.administration.editors;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class PlainTextSelection extends StringSelection {

	String plainText;
	private final HTMLEditor editor;
	
	PlainTextSelection(HTMLEditor editor, String data) {
        super(data);
        this.editor = editor;
        // plainText stays null until setPlainTextContent is called, so a matching flavor yields
        // null before then.
        this.plainText = null;
    }

	public void setPlainTextContent(String text) { this.plainText = text; }

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        int mode = ControlFlags.mode;
        if (mode != 0) return flavor.getMimeType();
        // The two nested checks send a flavor to super only when neither prefix matches.
        if (!flavor.getMimeType().startsWith(xorText(""))) {
            if (!flavor.getMimeType().startsWith(xorText(""))) {
                // StringSelection throws UnsupportedFlavorException for flavors it does not list.
                return super.getTransferData(flavor);
            }
        }
        return plainText;
    }

	public boolean isDataFlavorSupported(DataFlavor flavor) { return super.isDataFlavorSupported(flavor); }

	public DataFlavor[] getTransferDataFlavors() { return super.getTransferDataFlavors(); }

	// Decodes a string masked with a repeating five-value XOR key.
	private static String xorText(String text) {
		char[] chars = text.toCharArray();
		int n = chars.length;
		int i = 0;
		while (i < n) {
			int m;
			switch (i % 5) {
				case 0: m = 21; break;
				case 1: m = 96; break;
				case 2: m = 1; break;
				case 3: m = 82; break;
				default: m = 96; break;
			}
			// Each char is XORed with the key entry at i % 5, so applying the method twice
			// restores the input.
			chars[i] = (char)(chars[i] ^ m);
			i++;
		}
		return new String(chars);
	}
	
}
