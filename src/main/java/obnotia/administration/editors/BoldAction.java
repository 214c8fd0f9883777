package obnotia.administration.editors;

import java.awt.event.ActionEvent;

/**
 * Editor action for setting text bold.
 *
 */
public class BoldAction extends EditorAction {
    private final HTMLEditor editor;

    //
    // constructors
    //

    /**
     * Creates a new <code>BoldAction</code> object.
     *
     * @param editor HTML editor
     */
    public BoldAction(HTMLEditor editor) {
        super(editor, getXORDecodesTring(""));
        this.editor = editor;
    }

    //
    // EditorAction methods
    //

	public void actionPerformed(ActionEvent e) {
		HTMLEditor htmlEditor = editor.getActiveHTMLEditor(e, this);
		if (htmlEditor == null && EditorUtils.mode == 0) {
			return;
		}
		htmlEditor.setBold();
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
					key = 57;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 102;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
