package obnotia.administration.editors;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

/**
 * Style sheet of the editor's documents; it keeps per-element caches of
 * resolved styles that the views clear when an element changes.
 */
public class EditorStyleSheet extends StyleSheet {

    HTMLEditor editor;
    ExtendedHTMLEditorKit kit;

    // the caches of paragraphs (elements of text runs): rules, translated
    // HTML attributes and the copies of the elements they were made for
    HashMap styleCache = new HashMap();
    HashMap ruleCache = new HashMap();
    HashMap attributeCache = new HashMap();

    // the same for the other blocks
    HashMap elementRuleCache = new HashMap();
    HashMap elementAttributeCache = new HashMap();
    Hashtable elementStyleCache = new Hashtable();

    public EditorStyleSheet(HTMLEditor editor) {
        this.editor = editor;
    }

    public EditorStyleSheet(ExtendedHTMLEditorKit kit) {
        this.kit = kit;
    }

    // the key of an element in the caches
    private static String key(Element e) {
        return e.hashCode() + "";
    }

    private static boolean isParagraph(Element e) {
        // A paragraph is a branch whose first child is a leaf. A branch with no children counts as
        // another block.
        return e.getElementCount() > 0 && e.getElement(0).isLeaf();
    }

    /**
     * The copy of a block element that the cached values were made for, while
     * the element still has its parent and attributes; null else.
     */
    private ElementSnapshot validCopy(Element e) {
        // Cached values hold only while the snapshot has the same parent object and equal
        // attributes. Moving or restyling an element drops them on the next lookup.
        Map copies = isParagraph(e) ? styleCache : elementStyleCache;
        ElementSnapshot copy = (ElementSnapshot) copies.get(key(e));
        if (copy == null || copy.getParentElement() != e.getParentElement()
                || !copy.getAttributes().isEqual(e.getAttributes())) {
            return null;
        }
        return copy;
    }

    private Object cached(Element e, Map values) {
        return validCopy(e) == null ? null : values.get(key(e));
    }

    private void cache(Element e, Map values, Object value) {
        // On a stale or missing snapshot both of the element's cached values are dropped and a new
        // snapshot taken, so a value from the old state cannot survive in the other map.
        if (validCopy(e) == null) {
            boolean paragraph = isParagraph(e);
            (paragraph ? ruleCache : elementRuleCache).remove(key(e));
            (paragraph ? attributeCache : elementAttributeCache).remove(key(e));
            (paragraph ? styleCache : elementStyleCache).put(key(e), new ElementSnapshot(this, (AbstractDocument.AbstractElement) e));
        }
        values.put(key(e), value);
    }

    // only blocks are cached: their views clear the caches when they change
    private static boolean isCached(Object e) {
        // Leaves and plain attribute sets go to the style sheet uncached.
        return e instanceof AbstractDocument.AbstractElement && !((Element) e).isLeaf();
    }

    public Style getRule(HTML.Tag t, Element e) {
        if (!isCached(e)) {
            return super.getRule(t, e);
        }
        Map rules = isParagraph(e) ? ruleCache : elementRuleCache;
        Style rule = (Style) cached(e, rules);
        if (rule == null) {
            rule = super.getRule(t, e);
            cache(e, rules, rule);
        }
        return rule;
    }

    public AttributeSet translateHTMLToCSS(AttributeSet htmlAttrSet) {
        if (!isCached(htmlAttrSet)) {
            return super.translateHTMLToCSS(htmlAttrSet);
        }
        // The style sheet passes elements here as their own attribute sets, which is how they
        // reach the cache.
        Element e = (Element) htmlAttrSet;
        Map translations = isParagraph(e) ? attributeCache : elementAttributeCache;
        AttributeSet css = (AttributeSet) cached(e, translations);
        if (css == null) {
            css = super.translateHTMLToCSS(htmlAttrSet);
            cache(e, translations, css);
        }
        return css;
    }
}
