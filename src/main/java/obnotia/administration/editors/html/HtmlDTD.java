/*
 * Extends the Swing DTD so that element names are looked up case-insensitively, keeps a static
 * name-to-DTD cache, and hooks element definition. As each element is defined, certain names also
 * cause the same definition to be registered under further names, and one definition is kept in
 * instance fields as a template. HtmlParser reads that template when it adds custom tags to the
 * shared DTD, and it uses elementExists to avoid defining a tag twice.
 */
package obnotia.administration.editors.html;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.text.html.parser.AttributeList;
import javax.swing.text.html.parser.ContentModel;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.Element;

import obnotia.administration.editors.HTMLEditor;

class HtmlDTD extends DTD {
    /**
     * Template taken from the last definition that matched the final name group in defElement.
     * registerTags passes these values unchanged when it defines custom tags, so they keep their
     * defaults if no such definition has happened.
     */
    ContentModel contentModel;
    String[] exclusionNames;
    String[] inclusionNames;
    AttributeList attributeList;
    boolean startTagOmissible;
    boolean endTagOmissible;
    int elementType;
    /**
     * Shared across all instances and keyed by the exact string given to register.
     */
    static Hashtable dtdCache = new Hashtable();

    public HtmlDTD(String name) {
        super(name);
    }

    /**
     * Lowercasing with Locale.US keeps lookups independent of the default locale; the Swing DTD
     * creates a new element when the name is unknown.
     */
    public Element getElement(String name) {
        return super.getElement(name.toLowerCase(Locale.US));
    }

    /**
     * Compares the lowercased name against a fixed series of names and, if none match, checks
     * elementHash directly, which, unlike getElement, does not create a missing element.
     */
    boolean elementExists(String name) {
        boolean L = HtmlParser.enabled;
        boolean el = name.toLowerCase(Locale.US).equals(unscramble(""));
        if (!L) {
            if (el)
                return true;
            el = name.toLowerCase(Locale.US).equals(unscramble(""));
        }
        if (!L) {
            if (el)
                return true;
            el = name.toLowerCase(Locale.US).equals(unscramble(""));
        }
        if (!L) {
            if (el)
                return true;
            el = name.toLowerCase(Locale.US).equals(unscramble(""));
        }
        if (!L) {
            if (el)
                return true;
            el = name.toLowerCase(Locale.US).equals(unscramble(""));
        }
        if (!L) {
            if (el)
                return true;
            el = name.toLowerCase(Locale.US).equals(unscramble(""));
        }
        if (!L) {
            if (el)
                return true;
            el = name.toLowerCase(Locale.US).equals(unscramble(""));
        }
        if (!L) {
            if (el)
                return true;
            java.lang.String key = name.toLowerCase(Locale.US);
            if (L) {
                return elementHash.get(key) != null;
            }
            el = key.equals(unscramble(""));
        }
        if (el)
            return true;
        return elementHash.get(name.toLowerCase(Locale.US)) != null;
    }

    /**
     * The name is lowercased before the cache lookup, so a DTD registered under a mixed-case key
     * is not found; on a miss a new HtmlDTD is returned without being put into the cache.
     */
    public static DTD lookupDTD(String name) throws IOException {
        boolean L = HtmlParser.enabled;
        String nm = name.toLowerCase(Locale.US);
        HtmlDTD d = (HtmlDTD) dtdCache.get(nm);
        if (!L) {
            if (d == null)
                d = new HtmlDTD(nm);
        }
        return d;
    }

    public static void register(String name, DTD d) {
        dtdCache.put(name, d);
    }

    public Element defElement(String name,
                              int type,
                              boolean omitStart,
                              boolean omitEnd,
                              ContentModel content,
                              String[] exclusions,
                              String[] inclusions,
                              AttributeList atts) {
        boolean L = HtmlParser.enabled;
        try {
            // Which extra definitions are made depends on whether platformVersion starts with
            // either of two prefixes and on the element's name; each extra definition reuses every
            // argument except the name.
            boolean fle = HTMLEditor.platformVersion.startsWith(unscramble(""));
            check: {
                if (!L) {
                    if (!fle) {
                        fle = HTMLEditor.platformVersion.startsWith(unscramble(""));
                        if (L) {
                            break check;
                        }
                        if (!fle) {
                            fle = name.equalsIgnoreCase(unscramble(""));
                            break check;
                        }
                    }
                    fle = name.equalsIgnoreCase(unscramble(""));
                }
                if (!L) {
                    if (fle)
                        super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                    fle = name.equalsIgnoreCase(unscramble(""));
                }
            }
            if (!L) {
                if (fle)
                    super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                fle = name.equalsIgnoreCase(unscramble(""));
            }
            if (!L) {
                if (fle) {
                    super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                    super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                    super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                    super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                }
                fle = name.equalsIgnoreCase(unscramble(""));
            }
            // Only this last name group also saves the arguments as the template that
            // HtmlParser.registerTags reuses.
            if (fle) {
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                super.defElement(unscramble(""), type, omitStart, omitEnd, content, exclusions, inclusions, atts);
                this.elementType = type;
                this.startTagOmissible = omitStart;
                this.endTagOmissible = omitEnd;
                this.contentModel = content;
                this.exclusionNames = exclusions;
                this.inclusionNames = inclusions;
                this.attributeList = atts;
            }
        } catch (Throwable e) {
        }
        // Reached on every path, including after a Throwable from the extra definitions has been
        // caught, so the requested element is always defined under its own name.
        return super.defElement(name, type, omitStart, omitEnd, content, exclusions, inclusions, atts);
    }

    // XOR-decodes an obfuscated literal
    private static String unscramble(String input) {
        // Uses the same position-keyed XOR as the other classes in this package, with its own five
        // keys; applying it twice returns the original characters.
        char[] a = input.toCharArray();
        int i = a.length;
        int k = 0;
        while (k < i) {
            int t;
            switch (k % 5) {
                case 0:
                    t = 57;
                    break;
                case 1:
                    t = 12;
                    break;
                case 2:
                    t = 86;
                    break;
                case 3:
                    t = 'j';
                    break;
                default:
                    t = 35;
                    break;
            }
            a[k] = (char) (a[k] ^ t);
            k++;
        }
        return new String(a);
    }
}
