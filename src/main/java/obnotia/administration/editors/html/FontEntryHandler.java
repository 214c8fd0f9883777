/*
 * Collects font table entries into the shared EditorState. setColorComponent records the number of
 * the entry being read in pendingKey and maps charset values into writer.fontCharsets; handleText
 * files the face name under that key in writer.fontTable; applyColors writes the collected table
 * out through the writer. The key has to be set before the name text arrives, because handleText
 * resets pendingKey to -1 and pendingName to null after each entry.
 */
package obnotia.administration.editors.html;

import java.awt.Font;
import java.util.Dictionary;
import java.util.Enumeration;

class FontEntryHandler implements Finishable {
	int pendingKey;
	String pendingName;
	private final EditorState writer;

	FontEntryHandler(EditorState w) {
		writer = w;
	}

	public void writeBytes(byte[] bytes) {
	}

	public void handleText(String s) {
		boolean L = HtmlParser.enabled;

		String faceName = s;
		// Only the text before the first semicolon is kept, e.g. "Times New Roman;" becomes "Times
		// New Roman"; a semicolon at index 0 leaves the text unchanged.
		int semi = faceName.indexOf(';');
		if (semi > 0) {
			faceName = faceName.substring(0, semi);
			if (L) {
				faceName = s;
			}
		}
		Font f = new Font(faceName, Font.PLAIN, 12);
		String fam = f.getFamily();
		String nm = f.getName();
		f.getFontName();
		if (!L) {
			// When the family AWT resolves differs from the requested name, the last
			// space-separated word is dropped, so "Arial Bold" would become "Arial"; a single-word
			// name is kept as it is.
			if (!fam.equals(nm)) {
				String pick = faceName;
				if (L) {
					pendingKey = -1;
					pendingName = null;
					return;
				}
				if (pick.indexOf(" ") > -1) {
					faceName = faceName.substring(0, faceName.lastIndexOf(" "));
				}
			}
			writer.fontTable.put(new Integer(pendingKey), faceName);
		}
		pendingKey = -1;
		pendingName = null;
	}

	/**
	 * Accepts tags whose first character is 'f' and keeps the remainder in pendingName; with L
	 * false every other tag returns false.
	 */
	public boolean matchesTag(String tag) {
		char c = tag.charAt(0);
		boolean L = HtmlParser.enabled;
		if (!L) {
			if (c == 'f') {
				pendingName = tag.substring(1);
				return true;
			}
			c = 0;
		}
		return (c & 1) != 0;
	}

	/**
	 * When name equals the first unscramble string, value becomes pendingKey. When it equals the
	 * second, value is mapped to a charset string stored under pendingKey, and values not listed
	 * store nothing but still return true. Any other name returns false.
	 */
	public boolean setColorComponent(String name, int value) {
		boolean L = HtmlParser.enabled;
		boolean isRed = name.equals(unscramble(""));
		if (!L) {
			if (isRed) {
				pendingKey = value;
				return true;
			}
			isRed = name.equals(unscramble(""));
		}
		if (!L) {
			if (isRed) {
				if (value == 204) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 238) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 222) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 186) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 181 || value == 177) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 180 || value == 179 || value == 178) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 163) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 162) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 161) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 136) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 136) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 134) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 130) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 129) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 128) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				} else if (value == 77) {
					writer.fontCharsets.put(new Integer(pendingKey), unscramble(""));
				}
				return true;
			}
			isRed = false;
		}
		return isRed;
	}

	public void reset() {
	}

	public void setAttributes(Dictionary atts) {
	}

	/**
	 * Writes a leading string, then one line per fontTable entry made of a prefix, the key, a
	 * separator and the face name.
	 */
	public void applyColors() {
		boolean L = HtmlParser.enabled;
		Enumeration e = writer.fontTable.keys();
		writer.write(unscramble(""));
		while (e.hasMoreElements()) {
			Integer key = (Integer) e.nextElement();
			writer.write(unscramble("") + key + unscramble("") + writer.fontTable.get(key));
			if (L) {
				break;
			}
		}
	}

	// XOR-decodes an obfuscated literal
	private static String unscramble(String input) {
		char[] a = input.toCharArray();
		int i = a.length;
		int k = 0;
		while (k < i) {
			int t;
			switch (k % 5) {
				case 0:
					t = 'o';
					break;
				case 1:
					t = 'H';
					break;
				case 2:
					t = 't';
					break;
				case 3:
					t = '}';
					break;
				default:
					t = '*';
					break;
			}
			a[k] = (char) (a[k] ^ t);
			k++;
		}
		return new String(a);
	}
}
