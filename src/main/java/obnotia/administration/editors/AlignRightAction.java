/*
 * Swing text action that right-aligns text by resolving the active HTML editor from the event
 * through the shared editor and calling its alignRight method. Its TextAction name is built by a
 * position-keyed XOR helper.
 */
package obnotia.administration.editors;

import java.awt.event.ActionEvent;

public class AlignRightAction extends EditorAction {

	private final HTMLEditor editor;


	public AlignRightAction(HTMLEditor editor) {
		super(editor, getXORDecodesTring(""));
		this.editor = editor;
	}

    public void actionPerformed(ActionEvent e) {
		HTMLEditor htmlEditor = editor.getActiveHTMLEditor(e, this);
		// Returns without acting when no active editor is found and EditorUtils.mode is 0.
		if (htmlEditor == null && EditorUtils.mode == 0) {
			return;
		}
		htmlEditor.alignRight();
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
					key = 112;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 29;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
