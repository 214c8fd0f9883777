/*
 * Defines a plain HTML tag that neither breaks flow nor is a block, named by decodeName, which
 * XORs each character with a key that cycles every five positions.
 */
package obnotia.administration.editors;

import javax.swing.text.html.HTML;

class FallbackTag extends HTML.Tag {

	public FallbackTag() {
		super(decodeName(""), false, false);
	}

	private static String decodeName(String element) {
		char[] name = element.toCharArray();
		int length = name.length;

		int i = 0;
		while (i < length) {
			switch (i % 5) {
			case 0:
				name[i] = (char) (name[i] ^ ';');
				break;
			case 1:
				name[i] = (char) (name[i] ^ '^');
				break;
			case 2:
				name[i] = (char) (name[i] ^ 'S');
				break;
			case 3:
				name[i] = (char) (name[i] ^ '|');
				break;
			default:
				name[i] = (char) (name[i] ^ 0x1c);
			}
			i++;
		}
		return new String(name);
	}
}
