/*
 * Tracks one open element during HTML parsing as a link in a chain of contexts. Each context
 * points to its enclosing one, inherits that context's inclusion and exclusion sets and
 * preformatted flag, and merges in its own element's sets. canContain moves the element's
 * content-model position forward as children are accepted, and isComplete asks whether that
 * position may end here, so calls must follow the order of the children in the document. Each
 * method reads HtmlParser.enabled once into L; these comments describe the path taken when it is
 * false.
 */
package obnotia.administration.editors.html;

import java.util.BitSet;
import java.util.Vector;

import javax.swing.text.html.HTML;
import javax.swing.text.html.parser.ContentModel;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.DTDConstants;
import javax.swing.text.html.parser.Element;
import javax.swing.text.html.parser.TagElement;

final class ElementContext implements DTDConstants {
	Element element;
	ContentNode content;
	/**
	 * Union of this element's inclusion bits and those of every enclosing context, indexed by DTD
	 * element index; shared with the parent until this element adds bits of its own.
	 */
	BitSet inclusions;
	BitSet exclusions;
	boolean optional;
	boolean preformatted;
	ElementContext parent;
	TagElement tag;

	ElementContext(TagElement tag, ElementContext next) {
		boolean L = HtmlParser.enabled;
		this.tag = tag;
		element = tag.getElement();
		parent = next;
		Element elem = tag.getElement();
		if (elem.getContent() != null) {
			content = new ContentNode(elem.getContent());
		}
		if (!L) {
			if (parent != null) {
				inclusions = next.inclusions;
				exclusions = next.exclusions;
				preformatted = next.preformatted;
			}
		} else {
			next.preformatted = next.preformatted;
		}
		if ((!L && tag.isPreformatted()) || tag.getHTMLTag() == HTML.Tag.STYLE
				|| (!L && tag.getHTMLTag() == HTML.Tag.SCRIPT)) {
			preformatted = true;
		}
		// Add new inclusions/exclusions
		java.util.BitSet incl = elem.inclusions;
		if (!L) {
			if (incl != null) {
				if (this.inclusions != null) {
					// Cloned before OR-ing so the parent's set stays unchanged, e.g. parent {3}
					// and element {5} give this context {3,5} while the parent keeps {3}.
					inclusions = (java.util.BitSet) inclusions.clone();
					inclusions.or(elem.inclusions);
					if (L) {
						this.inclusions = elem.inclusions;
					}
				} else {
					this.inclusions = elem.inclusions;
				}
			}
			// Exclusions are merged the same way: return if the element has none, clone and merge
			// when some were inherited, otherwise take the element's own set.
			incl = elem.exclusions;
		}
		if (!L) {
			if (incl == null) return;
			java.util.BitSet excl = exclusions;
			if (L) {
				this.exclusions = elem.exclusions;
				return;
			}
			incl = excl;
		}
		if (incl != null) {
			exclusions = (java.util.BitSet) exclusions.clone();
			exclusions.or(elem.exclusions);
			if (!L)
				return;
		}
		this.exclusions = elem.exclusions;
	}

	public Element getContentElement() {
		boolean L = HtmlParser.enabled;
		ContentNode node = content;
		if (!L) {
			if (node == null) {
				return null;
			}
			node = content;
		}
		return node.first();
	}

	public ContentModel getContentModel() {
		boolean L = HtmlParser.enabled;
		ContentNode n = content;
		if (!L) {
			if (n == null)
				return null;
			n = content;
		}
		return n.getModel();
	}

	boolean isExcluded(int elemIndex) {
		boolean L = HtmlParser.enabled;
		java.util.BitSet excl = exclusions;
		if (!L) {
			if (excl == null) {
				return false;
			}
			excl = exclusions;
		}
		boolean excluded = excl.get(elemIndex);
		if (!L) {
			if (excluded)
				return true;
			excluded = false;
		}
		return excluded;
	}

	/**
	 * Pushes the DTD element for every set inclusion bit onto elemStack and returns true when the
	 * stack is non-empty afterwards, which also counts elements already on it before the call.
	 */
	boolean collectInclusions(Vector elemStack, DTD dtd) {
		boolean L = HtmlParser.enabled;
		int i = 0;
		boolean result;
		while (true) {
			if (i >= inclusions.size()) {
				result = elemStack.isEmpty();
				break;
			}
			if (L) {
				result = inclusions.get(i);
				break;
			}
			if (inclusions.get(i)) {
				elemStack.addElement(dtd.getElement(i));
			}
			i++;
			if (L) {
				result = elemStack.isEmpty();
				break;
			}
		}
		if (!L) {
			result = !result;
		}
		return result;
	}

	/**
	 * Exclusions win over everything. The content model is tried next, and on success its advanced
	 * position replaces content, so each accepted call uses up one child slot. An element with no
	 * content model but type ANY accepts anything; otherwise only inclusions inherited along the
	 * context chain can admit elem.
	 */
	boolean canContain(Element elem) {
		boolean L = HtmlParser.enabled;
		if (!L) {
			if (exclusions != null && exclusions.get(elem.getIndex()))
				return false;
			if (content != null) {
				ContentNode advanced = content.advance(elem);
				if (advanced != null) {
					content = advanced;
					return true;
				}
			} else if (element.getType() == ANY) {
				return true;
			}
		}
		boolean contained;
		java.util.BitSet incl = inclusions;
		if (!L) {
			if (incl == null) {
				contained = false;
				return contained;
			}
			incl = inclusions;
		}
		contained = incl.get(elem.getIndex());
		if (!L) {
			if (contained)
				return true;
			contained = false;
		}
		return contained;
	}

	/**
	 * True when there is no content model or the current position may terminate, so a missing
	 * required child makes it false.
	 */
	boolean isComplete() {
		boolean L = HtmlParser.enabled;
		ContentNode n = content;
		if (!L) {
			if (n == null) {
				return true;
			}
			n = content;
		}
		boolean complete = n.terminate();
		if (!L) {
			if (!complete)
				return false;
			complete = true;
		}
		return complete;
	}

	public String toString() {
		if (parent == null) {
			return new StringBuffer().append("<").append(tag.getElement().getName()).append(">").toString();
		} else {
			return new StringBuffer().append(parent).append(unscramble("")).append(tag.getElement().getName()).append(">").toString();
		}
	}

	// XOR-decodes an obfuscated literal
	private static String unscramble(String input) {
		// Each character is XORed with one of five keys picked by its position mod 5 (position 7
		// uses the case-2 key); applying it twice gives back the input.
		char[] a = input.toCharArray();
		int i = a.length;
		int k = 0;
		while (k < i) {
			int t;
			switch (k % 5) {
				case 0:
					t = 0x0D;
					break;
				case 1:
					t = 0x03;
					break;
				case 2:
					t = 0x01;
					break;
				case 3:
					t = 0x60;
					break;
				default:
					t = 0x15;
					break;
			}
			a[k] = (char) (a[k] ^ t);
			k++;
		}
		return new String(a);
	}
}
