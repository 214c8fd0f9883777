/*
 * Walks the attribute names of every set in a CompositeAttributeSet as one sequence. advance moves
 * current to the next set that has names, and nextElement calls it as soon as the current
 * enumeration runs dry. Names defined in several sets are returned once per set.
 */
package obnotia.administration.editors;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.text.AttributeSet;

class CompositeAttributeEnumeration implements Enumeration {

    CompositeAttributeEnumeration(CompositeAttributeSet parent) {
        position = 0;
        current = null;
        seta = parent;
        // Positions on the first non-empty set up front, so a composite whose sets are all empty
        // reports no elements at once.
        advance();
    }

    public boolean hasMoreElements() {
        int c = ControlFlags.flag;
Enumeration keyEnum = current;
        if(c == 0)
            if(keyEnum == null)
                return false;
        if(c == 0)
            keyEnum = current;
        return keyEnum.hasMoreElements();
    }

    public Object nextElement() {
        int c = ControlFlags.flag;
Object next = current;
        if(c == 0)
            if(next == null)
                throw new NoSuchElementException(decode(""));
        if(c == 0)
            next = current.nextElement();
        Object key = next;
        Object result = current;
        if(c == 0) {
            // Advancing immediately after taking the last name keeps current either null or
            // non-empty, which hasMoreElements relies on.
            if(!current.hasMoreElements())
                advance();
            result = key;
        }
        return result;
    }

    void advance() {
        int c = ControlFlags.flag;
// Re-reads the parent's array on each call, so inserting or removing sets mid-iteration shifts
// what position points at.
AttributeSet attrSets[] = seta.getAttributes();
        current = null;
        while(current == null)
        {
            int value = position;
            if(c == 0) {
                if(value >= attrSets.length)
                    return;
                // Empty sets leave current null and the loop tries the next one; for sets holding
                // 0, 2 and 1 names, it stops on the second with position 2.
                current = attrSets[position++].getAttributeNames();
                value = current.hasMoreElements() ? 1 : 0;
            }
            if(value != 0)
                continue;
            current = null;
            if(c != 0)
                break;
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
						buffer[position] = (char) (ch ^ 124);
						break;
					case 1:
						buffer[position] = (char) (ch ^ 59);
						break;
					case 2:
						buffer[position] = (char) (ch ^ 7);
						break;
					case 3:
						buffer[position] = (char) (ch ^ 22);
						break;
					default:
						buffer[position] = (char) (ch ^ 54);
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

    private final CompositeAttributeSet seta;
    private int position;
    private Enumeration current;
}
