package obnotia.administration.editors;

import javax.swing.event.DocumentEvent;

/**
 * The Class OracleInsertEventDispatch.
 */
class OracleInsertEventDispatch implements Runnable {

	/**
	 * Instantiates a new oracle insert event dispatch.
	 * 
	 * @param bean the bean
	 * @param event the event
	 */
	OracleInsertEventDispatch(HTMLEditorOracleBean bean, DocumentEvent event) {
		this.bean = bean;
		this.event = event;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// The event is sent on when the runnable runs, not when the text was inserted; the fields
		// keep the event until then.
		bean.dispatchOracleFormsEvent(decode(""), event);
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
		// An input of length 1 starts in the XOR branch. Any other length first checks for the
		// end, so an empty input is returned untouched.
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
				// The key repeats every five chars: index 6 uses the key for 6 % 5 = 1, which is
				// 39. XOR is its own inverse, so applying it twice restores the input.
				switch (index % 5) {
					case 0:
						key = 56;
						break;
					case 1:
						key = 39;
						break;
					case 2:
						key = 65;
						break;
					case 3:
						key = 58;
						break;
					default:
						key = 3;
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

	/** The bean field. */
	private final HTMLEditorOracleBean bean;

	/** The event field. */
	DocumentEvent event;
}
