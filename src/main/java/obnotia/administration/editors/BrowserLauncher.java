/*
 * Opens a document from a Runnable. It first asks the host applet's context to show a URL. When no
 * host applet is set, it instead runs an external command, chosen by matching decoded prefixes
 * against a lowercased system property. All text comes from decode, and any exception on either
 * path is swallowed, so run never reports failure.
 */
package obnotia.administration.editors;

import java.net.URL;

import javax.swing.JApplet;

class BrowserLauncher implements Runnable {

	BrowserLauncher(ListController outer) {
		this.outer = outer;
	}

	public void run() {
        int c = ControlFlags.flag;
try {
			JApplet applet = HTMLEditor.hostApplet;
			launch: {
				// With c at 0 and no host applet, the labelled block is left and the Runtime.exec
				// fallback below is tried instead.
				if (c == 0) {
					if (applet == null) break launch;
					applet = HTMLEditor.hostApplet;
				}
				applet.getAppletContext().showDocument(new URL(decode("")), decode(""));
				if (c == 0) return;
			}
			try {
				Runtime r = Runtime.getRuntime();
				String propertyValue = System.getProperty(decode(""));
				System.getProperty(decode(""));
				// Each prefix test selects one command; a match runs it and returns, so later
				// tests only run when earlier prefixes did not match.
				boolean matches = propertyValue.toLowerCase().startsWith(decode(""));
				if (c == 0) {
					if (matches) {
						r.exec(decode(""));
						if (c == 0) return;
					}
					matches = propertyValue.toLowerCase().startsWith(decode(""));
				}
				if (c == 0) {
					if (matches) {
						// If the first command for this prefix throws, a second is tried, then a
						// third; a failure of the third reaches the outer catch and ends the run
						// quietly.
						try {
							r.exec(decode(""));
							return;
						} catch (Throwable err) {
							try {
								r.exec(decode(""));
							} catch (Throwable retryFailure) {
								r.exec(decode(""));
							}
							if (c == 0) return;
						}
					}
					matches = propertyValue.toLowerCase().startsWith(decode(""));
				}
				if (matches) {
					r.exec(decode(""));
				}
			} catch (Throwable execFailure) {
			}
		} catch (Exception showFailure) {
		}
	}

    // Reverses the XOR string obfuscation
    private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int pending = (length == 1 ? 0 : 1);
		while (true) if (pending != 0) {
			if (index >= length) return new String(chars);
			pending = 0;
		} else {
			char[] buffer = chars;
			int position = index;
			while (true) {
				char ch = buffer[position];
				switch (index % 5) {
					case 0:
						buffer[position] = (char) (ch ^ 72);
						break;
					case 1:
						buffer[position] = (char) (ch ^ 105);
						break;
					case 2:
						buffer[position] = (char) (ch ^ 103);
						break;
					case 3:
						buffer[position] = (char) (ch ^ 53);
						break;
					default:
						buffer[position] = (char) (ch ^ 43);
				}
				index++;
				if (length != 0) {
					pending = 1;
					break;
				}
				buffer = chars;
				position = length;
			}
		}
	}

	private final ListController outer;

}
