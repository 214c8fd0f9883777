/*
 * Presents an ordered array of AttributeSets as one read-only AttributeSet. Lookups scan from
 * index 0 and return the first hit, so earlier sets win, while counts add up across all sets. Name
 * enumeration is delegated to CompositeAttributeEnumeration, and insert and remove each build a
 * fresh array. No resolve parent is used.
 */
package obnotia.administration.editors;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

class CompositeAttributeSet implements AttributeSet, Serializable {

	public CompositeAttributeSet(AttributeSet[] sets) {
		attributes = sets;
	}

	protected CompositeAttributeSet() {
	}

	protected void setAttributes(AttributeSet[] sets) {
		attributes = sets;
	}

	public AttributeSet[] getAttributes() {
		return attributes;
	}

	/**
	 * Copies the prefix, then the rest shifted one slot right; [A,B,C] with pos 1 becomes
	 * [A,set,B,C]. pos equal to the length appends, and a larger pos throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void insertAttributeSet(AttributeSet set, int pos) {
		int c = ControlFlags.flag;
        int i = attributes.length;
		AttributeSet newSets[] = new AttributeSet[i + 1];

		if(c == 0)
			if(pos >= i)
			{
				System.arraycopy(attributes, 0, newSets, 0, i);
				newSets[pos] = set;
				attributes = newSets;
				return;
			}
		if(pos > 0) {
			System.arraycopy(attributes, 0, newSets, 0, pos);
			System.arraycopy(attributes, pos, newSets, pos + 1, i - pos);
			if(c == 0) {
				newSets[pos] = set;
				attributes = newSets;
				return;
			}
		}
		// Reached for pos 0 (and for negative pos, which then fails on the store): every existing
		// set moves up one slot.
		System.arraycopy(attributes, 0, newSets, 1, i);
		if(c != 0)
			System.arraycopy(attributes, 0, newSets, 0, i);
		newSets[pos] = set;
		attributes = newSets;
	}

	/**
	 * Builds an array one shorter. pos 0 drops the head, pos below length-1 joins the parts on
	 * either side, and any other pos drops the last set. On an empty array, the size -1 throws
	 * NegativeArraySizeException.
	 */
	protected void removeAttributeSet(int pos) {
		int c = ControlFlags.flag;
        int i = attributes.length;
		AttributeSet newSets[] = new AttributeSet[i - 1];
		if(c == 0) {
			removal:
			if(i > 0)
			{
				if(c == 0) {
                    if(pos == 0) {
                        System.arraycopy(attributes, 1, newSets, 0, i - 1);
                        if(c == 0) {
                            break removal;
                        }
                    }
                }
				if(pos < i - 1) {
					System.arraycopy(attributes, 0, newSets, 0, pos);
					System.arraycopy(attributes, pos + 1, newSets, pos, (i - pos) - 1);
					if(c != 0)
						System.arraycopy(attributes, 0, newSets, 0, i - 1);
				}
                else
				System.arraycopy(attributes, 0, newSets, 0, i - 1);
			}
			attributes = newSets;
		}
	}

	public int getAttributeCount() {
		int c = ControlFlags.flag;
AttributeSet attrSets[] = getAttributes();
		int i = 0;
		// A name defined in two sets is counted twice, so the total can exceed the number of
		// distinct names.
		for(int j = 0; j < attrSets.length;)
			if(c != 0)
				return i + attrSets[j].getAttributeCount();
			else
			{
				i += attrSets[j].getAttributeCount();
				j++;
				if(c != 0)
					return i;
			}
		return i;
	}

	public boolean isDefined(Object attrName) {
		int c = ControlFlags.flag;
AttributeSet attrSets[] = getAttributes();
		int i = 0;
		do {
			if(i >= attrSets.length)
				return false;
			if(c != 0)
				return attrSets[i].isDefined(attrName);
			if(c != 0)
				return false;
			if(attrSets[i].isDefined(attrName))
				return true;
			i++;
			if(c != 0)
				return false;
		} while(true);
	}

	public boolean isEqual(AttributeSet attrset) {
		int c = ControlFlags.flag;
		int i = getAttributeCount();
		if(c == 0)
			if(i != attrset.getAttributeCount())
				return false;
			else
				i = containsAttributes(attrset) ? 1 : 0;
		if(c != 0)
			return (i & 1) != 0;
		if(i != 0)
			return true;
		else
			return false;
	}

	public AttributeSet copyAttributes() {
		int c = ControlFlags.flag;
AttributeSet attrSets[] = getAttributes();
		MutableAttributeSet mutAttrSet = new SimpleAttributeSet();
		// Added in reverse so that earlier sets take precedence
		for(int j = attrSets.length - 1; j >= 0; j--)
		{
			if(c != 0)
				return mutAttrSet;
			mutAttrSet.addAttributes(attrSets[j]);
			if(c != 0)
				return mutAttrSet;
		}

		return mutAttrSet;
	}

	public Object getAttribute(Object key) {
		int c = ControlFlags.flag;
AttributeSet attrSets[] = getAttributes();
		int dummy = attrSets.length;
		for(int j = 0; j < dummy; j++)
		{
			Object value = attrSets[j].getAttribute(key);
			if(c == 0)
				if(value != null)
					return value;
			if(c != 0)
				return null;
		}

		return null;
	}

	public Enumeration getAttributeNames() {
		return new CompositeAttributeEnumeration(this);
	}

	public boolean containsAttribute(Object name, Object value) {
		// A name missing from every set gives getAttribute null, and the result is false; a null
		// value throws NullPointerException.
		return value.equals(getAttribute(name));
	}

	public boolean containsAttributes(AttributeSet attrset) {
		int c = ControlFlags.flag;
boolean result = true;
		Enumeration enumeration = attrset.getAttributeNames();
		while(result) {
			boolean hasMore = enumeration.hasMoreElements();
			if(c != 0)
				return hasMore;
			if(!hasMore)
				break;
			Object name = enumeration.nextElement();
			// Stops at the first name whose value here differs; a name absent here is compared
			// against null and gives false.
			result = attrset.getAttribute(name).equals(getAttribute(name));
			if(c != 0)
				break;
		}
		return result;
	}

	public AttributeSet getResolveParent() {
		return null;
	}

	private AttributeSet attributes[];
}
