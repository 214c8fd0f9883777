package obnotia.administration.xmlcomponents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

import obnotia.administration.editors.HTMLEditor;

public class GenericEmptyXMLTagComponent {

	public Element element;

	public String text;
	
	// Checked before building the element button, raised by the null button
	public static int count = 0;

	/**
	 * Creates a new GenericEmptyXMLTagComponent.
	 */
	public GenericEmptyXMLTagComponent() {
	}

	public void setElement(Element elem) {
		this.element = elem;
	}

	public Element getElement() {
		return element;
	}

	/**
	 * Creates a new GenericEmptyXMLTagComponent.
	 * 
	 * @param text
	 *            the text to keep
	 */
	public GenericEmptyXMLTagComponent(String text) {
		this.text = text;
	}

	/**
	 * Returns the button for the element, or the default null button when no
	 * element is set or the counter is not zero.
	 * 
	 * @return the button
	 */
	public Component getComponent() {
		if (count == 0) {
			if (element != null) {
				return getDefaultComponent();
			}
		}
		return getDefaultNullComponent(decode(""));
	}

	public Component getDefaultComponent() {
		int i = count;
		JButton btn = new JButton(new StringBuffer().append(decode("")).append(
				getElement().getAttributes().getAttribute(
						StyleConstants.NameAttribute).toString()).append(
				decode("")).toString());
		btn.setUI(new BasicButtonUI());
		btn.setBorderPainted(false);
		btn.setForeground(Color.blue);
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setPreferredSize(btn.getMinimumSize());
		btn.setMaximumSize(btn.getMinimumSize());
		
		if(i!= 0){
			int tmp = HTMLEditor.sharedCounter;
			HTMLEditor.sharedCounter=++tmp;
		}
		return btn;
	}

	Component getDefaultNullComponent(String text) {
		int i = count;
		JButton btn = new JButton(new StringBuffer().append(decode("")).append(
				text).append(decode("")).toString());
		btn.setUI(new BasicButtonUI());
		btn.setBorderPainted(false);
		btn.setForeground(Color.blue);
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setPreferredSize(btn.getMinimumSize());
		btn.setMaximumSize(btn.getMinimumSize());
		
		if (HTMLEditor.sharedCounter != 0) {
			i=++count;
		}
		return btn;
	}

	/**
	 * Simple XOR decoding.
	 */
	private static String decode(String data) {
		char[] c = data.toCharArray();
		int len = c.length;
		int i = 0;
		while (i < len) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 0x2B);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 0x08);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 0x26);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 0x5C);
				break;
			default:
				c[i] = (char) (c[i] ^ 0x1E);
				break;
			}
			i++;
		}
		return new String(c);
	}

}
