/*
 * Checks whether a name is allowed and lists its entries.
 */
package obnotia.administration.editors.picker;

import java.util.Vector;

public interface NameLookup {

	boolean isAllowed(String _name);

	Vector getEntries(String _name);
}
