/*
 * Swing text action that centers text: when fired it asks the shared editor for the active HTML
 * editor for the event and calls its alignCenter method. The name handed to TextAction is produced
 * by a private helper that XORs each character with a key chosen by its position.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;

public class AlignCenterAction extends EditorAction {

	private final HTMLEditor editor;


	public AlignCenterAction(HTMLEditor editor) {
		super(editor, getXORDecodesTring(""));
		this.editor = editor;
	}

    public void actionPerformed(ActionEvent e) {
		HTMLEditor htmlEditor = editor.getActiveHTMLEditor(e, this);
		// Without an active editor the action does nothing while EditorUtils.mode is 0.
		if (htmlEditor == null && EditorUtils.mode == 0) {
			return;
		}
		htmlEditor.alignCenter();
    }

	// Each char is XORed with a key chosen by its position
	private static String getXORDecodesTring(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 91;
					break;
				case 1:
					key = 6;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 43;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
