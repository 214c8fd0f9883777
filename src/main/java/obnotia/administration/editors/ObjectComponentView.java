/*
 * Embeds a Swing component named by the element's classid attribute. createComponent loads that
 * class and builds it only if it is a Component. It then copies matching string attributes onto
 * the component's bean properties through applyAttributes. Any failure yields a red label instead,
 * and caret movement treats the whole element as a single step.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Shape;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.html.HTML;

public class ObjectComponentView extends ComponentView {

	public ObjectComponentView(Element e) {
		super(e);
	}

	protected Component createComponent() {
		AttributeSet attr = getElement().getAttributes();
		String classname = (String) attr.getAttribute(HTML.Attribute.CLASSID);
		Object obj = null;
		try {
			// Passing false loads the class without running its static initializers, and the
			// Component check runs before newInstance, so a non-component class is never
			// constructed.
			Class klass = Class.forName(classname, false, ObjectComponentView.class.getClassLoader());
			if (!Component.class.isAssignableFrom(klass)) {
				return createFallbackLabel();
			}
			obj = klass.newInstance();
			if (obj != null && (obj instanceof Component)) {
				Component c = (Component) obj;
				applyAttributes(c, attr);
				return c;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return createFallbackLabel();
	}


	Component createFallbackLabel() {
		Component label = new JLabel(xorDecodeText(""));
		label.setForeground(Color.red);
		return label;
	}


	private Class loadClassByName(String name)
	throws ClassNotFoundException {
		// Prefers the loader of the document's class; a null loader means the bootstrap loader, so
		// Class.forName is used instead.
		ClassLoader loader = getDocument().getClass().getClassLoader();
		if (loader == null) {
			return Class.forName(name);
		}
		return loader.loadClass(name);
	}
	/**
	 * Update JavaBean properties of <code>c</code> using HTML tag attributes.
	 */
	public static void applyAttributes(Component c, AttributeSet attributes) {
		BeanInfo info = null;
		Class  beanClass = c.getClass();
		try {
			info = Introspector.getBeanInfo(beanClass);
		} catch (IntrospectionException ex) {
			System.err.println(xorDecodeText("")+ex);
			return;
		}
		PropertyDescriptor[] properties = info.getPropertyDescriptors();

		// For each bean property, an attribute whose name matches the property name
		// case-insensitively overrides the exact-name lookup. For example, an attribute TEXT="Hi"
		// on a JLabel leads to setText("Hi").
		for (int i = 0; i < properties.length; i++) {
			// Only string values are handled
			Object value = attributes.getAttribute(properties[i].getName());
			// match the attribute name ignoring case
			Enumeration names = attributes.getAttributeNames();
			while( names.hasMoreElements()) {
				Object obj = names.nextElement();
				if( obj.toString().equalsIgnoreCase(properties[i].getName()) ) {
					value = attributes.getAttribute(obj);
					break;
				}
			}
			// Values that are not strings, including absent ones, leave the property untouched.
			if (!((value instanceof String)))
				continue;//still do not have a value

			// Can only handle properties with a write method.
			Method writer = properties[i].getWriteMethod();
			if (writer == null)
				continue;
			// Only one-argument setters are tried. If the setter's parameter is not a String,
			// invoke throws; that exception is caught and logged, so later properties are still
			// set.
			Class args[] = writer.getParameterTypes();
			if (args.length != 1)
				continue;

			// The parameter list.
			Object actualArgs[] = new Object[1];
			actualArgs[0] = (String) value;
			try {
				writer.invoke(c, actualArgs);
			} catch (Exception ex) {
				 System.err.println(xorDecodeText(""));
			}
		}
	}


	/**
	 * Moving east or south from inside the element returns the offset just beyond
	 * the element; moving west or north returns the offset just before it.
	 * Otherwise the end offset of the element is returned.
	 */
	public int getNextVisualPositionFrom(int pos,
																			Position.Bias b,
																			Shape a,
																			int direction,
																			Position.Bias[] biasRet)
	throws BadLocationException {

		// Example: for an element with start 10 and end 11 and a caret at pos 10, EAST returns 11
		// and WEST returns 9. A pos before the start that moves east falls through to the final
		// end offset.
		if (pos >= getElement().getStartOffset()) {
			if( direction == SwingConstants.EAST )
				return getElement().getEndOffset();
			if( direction == SwingConstants.SOUTH )
				return getElement().getEndOffset();
		}
		if( pos <= getElement().getEndOffset() ) {
			if( direction == SwingConstants.WEST )
				return getElement().getStartOffset()-1;
			if( direction == SwingConstants.NORTH )
				return getElement().getStartOffset()-1;
		}
		return getElement().getEndOffset();
	}
	/**
	 * Uses the same repeating five-entry XOR scheme as GrammarComponentView, with its own key.
	 */
	private static String xorDecodeText(String input) {
		char[] chars = input.toCharArray();
		char[] keys = new char[] {
			(char)0x76, (char)0x7b, (char)0x18, (char)0x3e, (char)0x54
		};

		for( int i = 0; i < chars.length; i++ ) {
			chars[i] ^= keys[i % keys.length];
		}

		return new String(chars);
	}
}
