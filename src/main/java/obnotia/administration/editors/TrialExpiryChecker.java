/*
 * Keeps a first-run time in the user Preferences root, keyed by the editor version string, so each
 * version key starts its own period. The counter label of the given ListController shows the
 * remaining days, and the status label is then set. Any Throwable, including a Preferences
 * failure, only changes the status text.
 */
package obnotia.administration.editors;

import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

class TrialExpiryChecker {

	// Shows the days left in the trial; exits once it is over or the clock was set back
	public TrialExpiryChecker(ListController outer) {
		super();
        int c = ControlFlags.flag;
this.outer = outer;
		try {
			Preferences userRoot = Preferences.userRoot();
			String key = HTMLEditor.getEditorVersion();

			long currentTime = System.currentTimeMillis();
			long dateSaved = userRoot.getLong(key, 0);
			// 2592000000 ms is 30 days of 86,400,000 ms each.
			long trialPeriod = 2592000000L;
			int comparison = dateSaved < 0L ? -1 : dateSaved == 0L ? 0 : 1;
			check: {
				if (c == 0) {
					// Zero is getLong's default for a missing key, so the current time is stored
					// and the full 30 days are shown.
					if (comparison == 0) {
						userRoot.putLong(key, currentTime);
						long days = trialPeriod / (1000L * 60L * 60L * 24L);
						ListController.getCounterLabel(outer).setText(decode("") + days + decode(""));
						if (c == 0) break check;
					}
					long elapsed = currentTime - dateSaved;
					comparison = elapsed < trialPeriod ? -1 : elapsed == trialPeriod ? 0 : 1;
				}
				long dividend;
				long divisor;
				remaining: {
					valid: {
						if (c == 0) {
							// Within the period and with the saved time not later than now, the
							// remaining days are computed; otherwise a dialog is shown and the
							// process exits with status 1.
							if (comparison <= 0) {
								dividend = dateSaved;
								divisor = currentTime;
								if (c != 0) break remaining;
								if (dividend <= divisor) break valid;
							}
							JOptionPane.showMessageDialog(null, decode(""), decode(""), JOptionPane.INFORMATION_MESSAGE);
							comparison = 1;
						}
						System.exit(comparison);
						if (c == 0) break check;
					}
					// Integer division floors the result: 29.5 days left, 2,548,800,000 ms,
					// divided by 86,400,000 gives 29.
					dividend = trialPeriod - (currentTime - dateSaved);
					divisor = 1000L * 60L * 60L * 24L;
				}
				long days = dividend / divisor;
				ListController.getCounterLabel(outer).setText(decode("") + days + decode(""));
			}

			ListController.getStatusLabel(outer).setText(decode(""));
		} catch(Throwable t) {
			ListController.getStatusLabel(outer).setText(decode(""));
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
						buffer[position] = (char) (ch ^ 31);
						break;
					case 1:
						buffer[position] = (char) (ch ^ 50);
						break;
					case 2:
						buffer[position] = (char) (ch ^ 11);
						break;
					case 3:
						buffer[position] = (char) (ch ^ 35);
						break;
					default:
						buffer[position] = (char) (ch ^ 6);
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
