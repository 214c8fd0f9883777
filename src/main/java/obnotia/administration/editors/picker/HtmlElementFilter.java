/*
 * Accepts or rejects Swing text elements by comparing one attribute against a fixed string. The
 * string is stored encoded and decoded on each call by XOR with a key that repeats every five
 * positions.
 */
package obnotia.administration.editors.picker;

import javax.swing.text.Element;

public class HtmlElementFilter implements ElementMatcher {

	/**
	 * While the shared toggled flag is clear, an element without the attribute is accepted, and
	 * otherwise its text must match exactly.
	 */
	public boolean accepts(Element e) {
		final boolean t = ShortcutKeyListener.toggled;
		Object o = e.getAttributes().getAttribute(
				decrypt(""));
		if (!t) {
			if (o == null) {
				return true;
			}
		}
		boolean b = o.toString().equals(
				decrypt(""));
		if (!t) {
			if (b) {
				return true;
			}
			b = false;
		}
		return b;
	}

	public boolean acceptsIgnoreCase(Element e) {
		Object o = e.getAttributes().getAttribute(
				decrypt(""));
		// Unlike accepts, a missing attribute rejects the element.
		if (o == null)
			return false;
		boolean b = decrypt(
				"").equalsIgnoreCase(o.toString());
		if (!ShortcutKeyListener.toggled) {
			if (b) {
				return true;
			}
			b = false;
		}
		return b;
	}

	private static String decrypt(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		// XOR every character with a position-dependent key
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ key(i));
			i++;
		}
		return new String(chars);
	}

	/**
	 * Position 7 falls in case 2, so that character is XORed with 35.
	 */
	private static int key(int n) {
		int o = 0;
		switch (n % 5) {
		case 0:
			o = 30;
			break;
		case 1:
			o = 1;
			break;
		case 2:
			o = 35;
			break;
		case 3:
			o = 68;
			break;
		default:
			o = 63;
		}
		return o;
	}

}
