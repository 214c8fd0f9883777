/*
 * Renders an element of a custom XML tag as an embedded Swing component. createComponent looks up
 * the tag name in the grammar mapping and instantiates the mapped class by reflection. If that
 * class is a GenericEmptyXMLTagComponent, it is given the element and its component is embedded.
 * Otherwise a red, borderless button showing the tag name is used, and the span methods size the
 * view from that button.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

import obnotia.administration.xmlcomponents.GenericEmptyXMLTagComponent;

/**
 * Component view for custom XML tags. Uses the component mapped to the tag in the
 * grammar specification, or a red placeholder button when there is none.
 */

public class GrammarComponentView extends ComponentView {
	/**
	 * Set only when the fallback button is built; while it is null, every span method defers to
	 * ComponentView.
	 */
	Component component;
	public GrammarComponentView(Element elem) {
		super(elem);

	}

	protected Component createComponent() {
		// The element's name attribute is the tag name and serves as the key into the grammar
		// mapping.
		String strAttributeName = getElement().getAttributes().getAttribute(StyleConstants.NameAttribute).toString();
		Object obj = CustomXMLTagsGrammarSpecification.getGrammarComponentMapping().get(strAttributeName);
		String strObjName = (String)obj;
		try {
			if( strObjName != null ) {
				// A missing class, a failed instantiation or an exception from the component is
				// caught below, so each of these ends in the fallback button.
				obj = Class.forName(strObjName).newInstance();
				if (obj instanceof GenericEmptyXMLTagComponent ) {
					GenericEmptyXMLTagComponent objGrammarComponent = (GenericEmptyXMLTagComponent) obj;
					objGrammarComponent.setElement(getElement());
					return objGrammarComponent.getComponent();
				}
			}
		}
		catch(Throwable ex) {
			ex.printStackTrace();
		}
		// Reached when no class is mapped, when the mapped class is not a
		// GenericEmptyXMLTagComponent, or when loading failed; the tag name is wrapped in decoded
		// text.
		JButton button = new JButton(xorDecodeLabel("")+strAttributeName+xorDecodeLabel(""));
		button.setUI(new BasicButtonUI());
		button.setOpaque(false);
		button.setBorderPainted(false);
		button.setForeground(Color.red);
		button.setMargin(new Insets(0,0, 0, 0));
		button.setAlignmentY(0.7f);
		this.component = button;
		return button;
	}

	public float getPreferredSpan(int axis) {
		if( this.component != null && axis == View.X_AXIS ) {
			return this.component.getPreferredSize().width;
		}
		else if (this.component != null && axis == View.Y_AXIS ) {
			return this.component.getPreferredSize().height;
		}
		else {
			return super.getPreferredSpan(axis);
		}
	}

	public float getMaximumSpan(int axis) {
		if( this.component != null && axis == View.X_AXIS ) {
			return this.component.getPreferredSize().width;
		}
		else if (this.component != null && axis == View.Y_AXIS ) {
			return this.component.getPreferredSize().height;
		}
		else {
			return super.getMaximumSpan(axis);
		}
	}

	/**
	 * The minimum width is always zero, so line layout may squeeze the view horizontally; the
	 * vertical minimum is the button's preferred height.
	 */
	public float getMinimumSpan(int axis) {
		if( axis == View.X_AXIS ) {
			return 0;
		}
		if( this.component != null && axis == View.X_AXIS ) {
			return this.component.getPreferredSize().width;
		}
		else if (this.component != null && axis == View.Y_AXIS ) {
			return this.component.getPreferredSize().height;
		}
		else {
			return super.getMinimumSpan(axis);
		}
	}
	/**
	 * XORs each character with a five-entry key that repeats by index, so characters 0 and 5 use
	 * the same key entry.
	 */
	private static String xorDecodeLabel(String input) {
		char[] chars = input.toCharArray();
		char[] keys = new char[] {
			(char)0x5c, (char)0x41, (char)0x33, (char)0x39, (char)0x55
		};

		for( int i = 0; i < chars.length; i++ ) {
			chars[i] ^= keys[i % keys.length];
		}

		return new String(chars);
	}
}
