package obnotia.administration.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The Class ShowMessageAction.
 */
class ShowMessageAction implements ActionListener {

	/**
	 * Instantiates a new show message action.
	 * 
	 * @param demo the demo
	 */
	ShowMessageAction(HTMLEditorCustomizationDemo demo) {
		this.demo = demo;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		JOptionPane.showMessageDialog(demo.editor,
				decode(""));
		demo.editor.setContent(decode(""));
	}

	/**
	 * Decodes a string literal by XOR with a five-value key.
	 * 
	 * @param s the encoded string
	 * @return the decoded string
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int checkEnd;
		if (length == 1) {
			checkEnd = 0;
		} else {
			checkEnd = 1;
		}
		while (true) {
			if (checkEnd != 0) {
				if (index >= length) {
					return new String(chars);
				}
				checkEnd = 0;
				continue;
			}
			char[] buffer = chars;
			int position = index;
			while (true) {
				char c = buffer[position];
				int key;
				switch (index % 5) {
					case 0:
						key = 57;
						break;
					case 1:
						key = 35;
						break;
					case 2:
						key = 37;
						break;
					case 3:
						key = 56;
						break;
					default:
						key = 60;
						break;
				}
				buffer[position] = (char) (c ^ key);
				index++;
				if (length != 0) {
					checkEnd = 1;
					break;
				}
				buffer = chars;
				position = length;
			}
		}
	}

	/** The demo field. */
	private final HTMLEditorCustomizationDemo demo;
}
