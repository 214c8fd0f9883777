/*
 * Supplies JavaBeans metadata for HTMLEditor: a bean descriptor whose display name, and an icon
 * whose resource path, both come from decodeString. The property, event set and method arrays stay
 * null, which tells the Introspector to obtain that information by reflection. Default indices of
 * -1 report that there is no default property and no default event.
 */
package obnotia.administration.editors;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class HTMLEditorBeanInfo extends SimpleBeanInfo {

	static Class cachedBeanClass;

	/**
	 * With GuardFlags.guard at 0, HTMLEditor.class is cached in cachedBeanClass on first use;
	 * otherwise whatever cachedBeanClass already holds is used.
	 */
	private final static Class beanClass = (GuardFlags.guard == 0) ? (cachedBeanClass == null ? cachedBeanClass = HTMLEditor.class : cachedBeanClass) : cachedBeanClass;

	private static BeanDescriptor beanDescriptor = null;

	// Property information will be obtained from introspection.
	private static PropertyDescriptor[] propertyDescriptors = null;

	// Event set information will be obtained from introspection.
	private static EventSetDescriptor[] eventSetDescriptors = null;

	// Method information will be obtained from introspection.
	private static MethodDescriptor[] methodDescriptors = null;

	// Default property index.
	private static int defaultPropertyIndex = -1;
	
	// Default event index.
	private static int defaultEventIndex = -1;

	private static BeanDescriptor createBeanDescriptor() {
		// A new descriptor is built on every getBeanDescriptor call and overwrites the static
		// field.
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName(decodeString(""));
		return beanDescriptor;
	}

	private static PropertyDescriptor[] fetchPropertyDescriptors() {
		// The property descriptor information comes from introspection.
		return propertyDescriptors;
	}
	
	private static EventSetDescriptor[] fetchEventSetDescriptors() {
		// The event set descriptor information comes from introspection.
		return eventSetDescriptors;
	}
	
	private static MethodDescriptor[] fetchMethodDescriptors() {
		// The method descriptor information comes from introspection.
		return methodDescriptors;
	}

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor();
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return fetchPropertyDescriptors();
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		return fetchEventSetDescriptors();
	}

	public MethodDescriptor[] getMethodDescriptors() {
		return fetchMethodDescriptors();
	}

	public int getDefaultPropertyIndex() {
		return defaultPropertyIndex;
	}

	public int getDefaultEventIndex() {
		return defaultEventIndex;
	}

	/**
	 * The same resource is loaded whatever iconType asks for; any exception while loading yields
	 * null, which BeanInfo callers read as no icon available.
	 */
	public Image getIcon(int iconType) {
		try {
			return new ImageIcon( (getClass()).getResource(decodeString(""))).getImage();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError that carries the same message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * XORs each character with a five-character key, cycling by i % 5; because XOR undoes itself,
	 * the same routine both encodes and decodes.
	 */
	private static String decodeString(String oldvalue) {
		char[] str = oldvalue.toCharArray();
		for (int i = 0, max = str.length; i < max; i++)
			str[i] ^= ("0e2-4").charAt(i % 5);
		return new String(str);
	}
	
}
