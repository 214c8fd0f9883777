/*
 * Tests a Swing text Element, case-sensitively or case-insensitively.
 */
package obnotia.administration.editors.picker;

import javax.swing.text.Element;

public interface ElementMatcher {

	boolean acceptsIgnoreCase(Element e);

	boolean accepts(Element e);

}
