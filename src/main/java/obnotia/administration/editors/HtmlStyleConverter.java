/*
 * Turns a Swing HTML attribute set into one built from HTML tags, FONT attributes and style
 * strings. CSS properties become legacy tags (B, I, U, STRIKE, SUP, SUB), an align attribute or
 * FONT entries where a mapping exists; the rest are joined into one style string, which is placed
 * on the element itself, in a SPAN set or inside a FONT set. convert chooses among
 * convertStyleOnly, convertToFont and convertToSpan using HTMLEditor's forced-span and
 * forced-font-tag switches; the static addStyleSpan and applyFontAttribute pair is a variant that
 * reads no instance state. The instance converters share the document field, whose style sheet
 * supplies computed font sizes, and they recurse into any SPAN set in the source. Every method
 * copies EditorUtilities.flowState into a local and branches on it at nearly every step, and these
 * comments describe the path taken when that value is zero.
 */
package obnotia.administration.editors;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Each instance carries the document used to resolve computed font sizes, plus a reusable empty
 * set for callers of convert that pass no target; there is no other per-call state.
 */
public class HtmlStyleConverter
{
    private boolean spanEnabled = false;
    /**
     * Read by every instance converter when a font-size value has to be replaced by a computed
     * point size, through document.getStyleSheet().getFont(...). It is package-visible and no
     * method here assigns it, so it has to be set before such a value is converted, or the call
     * fails with a NullPointerException.
     */
    HTMLDocument document;

    /**
     * Used whenever null is supplied for the target attributes.
     */
    MutableAttributeSet defaultAttributes = new SimpleAttributeSet();
    MutableAttributeSet scratchAttributes = new SimpleAttributeSet();

    /**
     * Leaves document null; assign it before converting any attribute set that holds a font-size
     * needing a computed size.
     */
    public HtmlStyleConverter()
    {
    }

    /**
     * Converts the given attributes according to the editor's span or font tag generation mode.
     */
    public AttributeSet convert(AttributeSet source, MutableAttributeSet target)
    {
        int _flag = EditorUtilities.flowState;
        // A null target is replaced by defaultAttributes, so every call that passes null writes
        // into, and first clears, that one shared instance. When the style-only path below returns
        // that same object, the caller must not keep it past the next null-target call, because
        // that call empties it.
        MutableAttributeSet cleared = target;
        if (_flag == 0) {
            if (cleared == null)
                target = defaultAttributes;
            cleared = target;
        }
        // Removes the target's own attributes from itself. SimpleAttributeSet clears its table
        // when handed itself, so the conversion starts from an empty set and nothing from an
        // earlier result survives. A caller's non-null target is emptied in the same way, which
        // discards anything it held.
        cleared.removeAttributes(target);
        // Forced span generation is checked first and wins over the font-tag switch: it runs
        // convertStyleOnly directly into the emptied target and returns that same object.
        boolean forcedSpanGeneration = HTMLEditor.isForcedSpanGeneration();
        if (_flag == 0) {
            if (forcedSpanGeneration) {
                // Style-only output fills target in place, so what the caller gets back is its own
                // target (or defaultAttributes), not a copy.
                convertStyleOnly(source, target);
                if (_flag == 0)
                    return target;
            }
            // Reached only when span generation is not forced; the same boolean now holds the
            // font-tag switch, so a true value here selects convertToFont.
            forcedSpanGeneration = HTMLEditor.isForcedFontTagGeneration();
        }
        if (forcedSpanGeneration) {
            // Font-tag mode converts into target.copyAttributes() rather than into target. For a
            // SimpleAttributeSet, such as defaultAttributes, that is a separate clone, so on this
            // path the shared default set is not the object handed back.
            target = convertToFont(source, (MutableAttributeSet) target.copyAttributes());
            if (_flag == 0)
                return target;
        }
        // Neither switch is on, which gives the default span conversion, again into a copy of the
        // emptied target. Every path through convert returns a set built from source alone.
        target = convertToSpan(source, (MutableAttributeSet) target.copyAttributes());
        return target;
    }

    /**
     * Reports whether the value that source gives for key also appears, with an equal value,
     * inside the nested set stored under SPAN, CustomTag.primaryTag or A. A tag is looked at only
     * when source defines it locally, and its value must be an AttributeSet or the cast fails.
     * Example: source holding color red at the top and a SPAN set that also holds color red gives
     * true; if that SPAN set held blue and neither other tag matched, the result is false.
     */
    public static boolean isAttributeInTags(AttributeSet source, Object key)
    {
        int _flag = EditorUtilities.flowState;
        // found can only change from false to true. All three tag checks run one after another,
        // and a match on SPAN does not stop the checks on the custom tag and A.
        boolean found = false;
        boolean defined = source.isDefined(HTML.Tag.SPAN);
        if (_flag == 0) {
            if (defined) {
                // containsAttribute needs both the name and an equal value. source.getAttribute
                // may resolve through a resolving parent while isDefined above checks only local
                // entries, so the compared value can come from a parent even though the tag itself
                // must be local.
                defined = ((AttributeSet) source.getAttribute(HTML.Tag.SPAN)).containsAttribute(key, source.getAttribute(key));
                if (_flag == 0) {
                    if (defined)
                        found = true;
                    // Both branches move on to the custom primary tag, whether or not SPAN matched
                    // or was present.
                    defined = source.isDefined(CustomTag.primaryTag);
                }
            } else {
                defined = source.isDefined(CustomTag.primaryTag);
            }
        }
        if (_flag == 0) {
            if (defined) {
                defined = ((AttributeSet) source.getAttribute(CustomTag.primaryTag)).containsAttribute(key, source.getAttribute(key));
                if (_flag == 0) {
                    if (defined)
                        found = true;
                    // The same pattern repeats for the anchor tag: test for a local definition,
                    // then compare key and value inside its nested set.
                    defined = source.isDefined(HTML.Tag.A);
                }
            } else {
                defined = source.isDefined(HTML.Tag.A);
            }
        }
        if (_flag == 0) {
            if (defined) {
                defined = ((AttributeSet) source.getAttribute(HTML.Tag.A)).containsAttribute(key, source.getAttribute(key));
                if (_flag != 0)
                    return defined;
                if (defined)
                    found = true;
            }
            // defined holds only the outcome of the last check, so it is replaced with the
            // accumulated found flag before the method returns.
            defined = found;
        }
        return defined;
    }

    public MutableAttributeSet convertToSpan(AttributeSet source, MutableAttributeSet target)
    {
        int _flag = EditorUtilities.flowState;
        AttributeSet input = source;
        // A null source returns target as it was passed, with nothing added and nothing removed.
        if (_flag == 0) {
            if (input == null)
                return target;
            input = source;
        }
        // Keys are visited in the source's own enumeration order, so the order of entries in the
        // style string, and which write wins when two keys touch the same target entry, depend on
        // that order.
        Enumeration attributeNames = input.getAttributeNames();
        // style only ever grows during the walk; its length after the last key decides whether any
        // style is written at all.
        String style = "";
        int state;
        while (true) {
            if (attributeNames.hasMoreElements()) {
                Object key = attributeNames.nextElement();
                // ExtraStyleValue keys are skipped by the continue below and contribute neither to
                // the style string nor to target.
                state = key instanceof ExtraStyleValue ? 1 : 0;
                if (_flag != 0)
                    break;
                convertKey: {
                    Object current;
                    l3: {
                        cssAttribute: {
                            Object probe;
                            // A key counts as a style property when it is a CSS.Attribute, a
                            // StyleValue, or accepted by StyleKeys.isStyleKey. Anything else jumps
                            // past the property handling to the tag and attribute handling that
                            // starts after the cssAttribute block.
                            classifyKey: {
                                if (_flag == 0) {
                                    if (state != 0)
                                        continue;
                                    probe = key;
                                    if (_flag != 0)
                                        break classifyKey;
                                    state = probe instanceof CSS.Attribute ? 1 : 0;
                                }
                                if (state == 0) {
                                    probe = key;
                                    if (_flag == 0) {
                                        if (!(probe instanceof StyleValue)) {
                                            current = key;
                                            if (_flag != 0)
                                                break l3;
                                            // Non-CSS, non-StyleValue keys that StyleKeys does not
                                            // recognise leave the property path here, with current
                                            // set to the key.
                                            if (!StyleKeys.isStyleKey(current))
                                                break cssAttribute;
                                        }
                                        probe = key;
                                    }
                                } else {
                                    probe = key;
                                }
                            }
                            // font-size: a null value writes nothing. Otherwise the value text
                            // goes through a chain of suffix tests and then equality tests on the
                            // trimmed text. A value that passes any of them is appended as
                            // written; only a value that passes none is replaced by the computed
                            // size the style sheet reports for the whole source set.
                            CSS.Attribute cssKey = CSS.Attribute.FONT_SIZE;
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    Object sizeValue = source.getAttribute(key);
                                    if (_flag == 0) {
                                        if (sizeValue == null)
                                            break convertKey;
                                        sizeValue = source.getAttribute(key);
                                    }
                                    String text = sizeValue.toString();
                                    boolean noFirstSuffix = text.endsWith(decodeString(""));
                                    if (_flag == 0)
                                        noFirstSuffix = !noFirstSuffix;
                                    boolean noSecondSuffix = text.endsWith(decodeString(""));
                                    if (_flag == 0)
                                        noSecondSuffix = !noSecondSuffix;
                                    // When matched is false (one of the first two suffixes is
                                    // present) the checks are skipped entirely and the value goes
                                    // to the as-written append after sizeChecks.
                                    boolean matched = noFirstSuffix & noSecondSuffix;
                                    fontSize: {
                                        String result;
                                        sizeAsWritten: {
                                            sizeChecks: {
                                                if (_flag == 0) {
                                                    if (!matched)
                                                        break sizeChecks;
                                                    result = text;
                                                    if (_flag != 0)
                                                        break sizeAsWritten;
                                                    // A match on the third decoded suffix leaves matched
                                                    // true, so the nested chain below is skipped and the
                                                    // value is again appended as written.
                                                    matched = result.endsWith(decodeString(""));
                                                }
                                                if (!matched) {
                                                result = text;
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                // Each nested if continues only while its test
                                                // fails; the first test that succeeds closes the
                                                // chain and falls out to the as-written append.
                                                if (!result.endsWith(decodeString(""))) {
                                                result = text;
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.endsWith("")) {
                                                // From here the text is trimmed and compared for
                                                // equality with a run of decoded constants;
                                                // surrounding whitespace does not stop a match, but
                                                // the untrimmed text is what gets written if one
                                                // matches.
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                    // Only a value that passed no test reaches this
                                                    // point. The text of HTMLEditor.fontSizeMode selects
                                                    // between two layouts that wrap
                                                    // getFont(source).getSize(), an integer point size
                                                    // from the document's style sheet, in decoded text.
                                                    // Both layouts finish by breaking out of fontSize,
                                                    // which skips the as-written append.
                                                    String sizeMode = HTMLEditor.fontSizeMode;
                                                    if (_flag == 0) {
                                                        if (sizeMode.startsWith(decodeString(""))) {
                                                            // The computed size comes from getFont(source),
                                                            // which sees the whole attribute set rather than the
                                                            // value text, so the written size reflects whatever
                                                            // the style sheet derives from all of source's font
                                                            // properties.
                                                            style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                            if (_flag == 0)
                                                                break fontSize;
                                                        }
                                                        // The other mode builds the same shape of text with
                                                        // different decoded pieces into sizeMode and then
                                                        // assigns it to style, so style receives exactly one
                                                        // entry either way.
                                                        sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                    }
                                                    style = sizeMode;
                                                    if (_flag == 0)
                                                        break fontSize;
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                            }
                                            // As-written form: a decoded piece followed by the
                                            // original, untrimmed value text, added to the end of
                                            // style.
                                            result = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                        }
                                        style = result;
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                // Next the same key is tested against font-weight; each property
                                // branch that handles a key breaks out of convertKey, so a key is
                                // handled by at most one branch.
                                cssKey = CSS.Attribute.FONT_WEIGHT;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    // The weight is read under the fixed font-weight key, which
                                    // equals key on this branch. A null weight writes nothing to
                                    // target or to style.
                                    Object weight = source.getAttribute(CSS.Attribute.FONT_WEIGHT);
                                    Object other = weight;
                                    fontWeight: {
                                        if (_flag == 0) {
                                            if (other != null) {
                                                other = weight.toString();
                                                if (_flag == 0) {
                                                    // A weight whose text differs from the first decoded
                                                    // constant is tested case-insensitively against
                                                    // three more decoded values; any of those adds a B
                                                    // tag to target, and any other weight is appended to
                                                    // the style string. addAttributeIfAbsent keeps an
                                                    // existing B entry, so two bold properties do not
                                                    // produce a second tag.
                                                    if (!((String) other).equals(decodeString(""))) {
                                                        boolean bold = weight.toString().equalsIgnoreCase(decodeString(""));
                                                        String text;
                                                        weightAsWritten: {
                                                            boldTag: {
                                                                boldTest: {
                                                                    if (_flag == 0) {
                                                                        if (bold)
                                                                            break boldTest;
                                                                        bold = weight.toString().equalsIgnoreCase(decodeString(""));
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (bold)
                                                                            break boldTest;
                                                                        text = weight.toString();
                                                                        if (_flag != 0)
                                                                            break weightAsWritten;
                                                                        bold = text.equalsIgnoreCase(decodeString(""));
                                                                    }
                                                                    if (!bold)
                                                                        break boldTag;
                                                                }
                                                                // B is added with SimpleAttributeSet.EMPTY, which
                                                                // addAttributeIfAbsent treats as replaceable by a
                                                                // later call.
                                                                addAttributeIfAbsent(target, HTML.Tag.B, SimpleAttributeSet.EMPTY);
                                                                if (_flag == 0)
                                                                    break fontWeight;
                                                            }
                                                            // A weight not recognised as bold goes into style as
                                                            // a space, the key and the value, the same layout as
                                                            // the generic branch at the end of the property
                                                            // handling.
                                                            text = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                                                        }
                                                        style = text;
                                                        if (_flag == 0)
                                                            break fontWeight;
                                                    }
                                                    other = weight;
                                                }
                                            } else {
                                                other = weight;
                                            }
                                        }
                                        if (_flag == 0) {
                                            if (other == null)
                                                break fontWeight;
                                            other = weight;
                                        }
                                        // A weight equal to the first constant is written only
                                        // when source defines font-weight locally; a value that
                                        // getAttribute found through a resolving parent is left
                                        // out.
                                        boolean writeWeight = other.toString().equals(decodeString(""));
                                        if (_flag == 0) {
                                            if (!writeWeight)
                                                break fontWeight;
                                            writeWeight = source.isDefined(CSS.Attribute.FONT_WEIGHT);
                                        }
                                        if (writeWeight)
                                            style = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.FONT_STYLE;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    if (source.getAttribute(key).toString().indexOf(decodeString("")) >= 0)
                                        addAttributeIfAbsent(target, HTML.Tag.I, SimpleAttributeSet.EMPTY);
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.TEXT_DECORATION;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    // text-decoration needs a non-null value for the same reason.
                                    // Its text is searched for three decoded substrings
                                    // independently, so one value can trigger more than one
                                    // outcome.
                                    String text = source.getAttribute(key).toString();
                                    // The first substring adds U and the second adds STRIKE.
                                    // Example: a value containing both adds both tags, and if it
                                    // also contains the third substring the whole value is copied
                                    // into the style string as well.
                                    int index = text.indexOf(decodeString(""));
                                    if (_flag == 0) {
                                        if (index >= 0)
                                            addAttributeIfAbsent(target, HTML.Tag.U, SimpleAttributeSet.EMPTY);
                                        index = text.indexOf(decodeString(""));
                                    }
                                    l13: {
                                        String result;
                                        if (_flag == 0) {
                                            if (index >= 0)
                                                addAttributeIfAbsent(target, HTML.Tag.STRIKE, SimpleAttributeSet.EMPTY);
                                            result = text;
                                            if (_flag != 0) {
                                                style = result;
                                                break l13;
                                            }
                                            // The third search decides whether the full decoration
                                            // value, with its key, is also kept in the style
                                            // string.
                                            index = result.indexOf(decodeString(""));
                                        }
                                        if (index >= 0) {
                                            result = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                                            style = result;
                                        }
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.VERTICAL_ALIGN;
                            }
                            l14: {
                                if (_flag == 0) {
                                    if (probe == cssKey) {
                                        String text = source.getAttribute(key).toString();
                                        // vertical-align adds SUP when the first decoded substring
                                        // occurs and SUB when the second occurs; it writes nothing
                                        // to the style string, so other values vanish.
                                        int index = text.indexOf(decodeString(""));
                                        if (_flag == 0) {
                                            if (index >= 0)
                                                addAttributeIfAbsent(target, HTML.Tag.SUP, SimpleAttributeSet.EMPTY);
                                            index = text.indexOf(decodeString(""));
                                        }
                                        if (index >= 0)
                                            addAttributeIfAbsent(target, HTML.Tag.SUB, SimpleAttributeSet.EMPTY);
                                        if (_flag == 0)
                                            break convertKey;
                                    }
                                    probe = key;
                                    if (_flag != 0)
                                        break l14;
                                    cssKey = CSS.Attribute.TEXT_ALIGN;
                                }
                                AttributeSet lookup;
                                Object lookupKey;
                                // text-align becomes an align attribute only when source already
                                // defines HTML align. The value written is the CSS text-align
                                // text, and addAttributeIfAbsent keeps any align that target
                                // already holds.
                                if (probe == cssKey) {
                                    lookup = source;
                                    lookupKey = HTML.Attribute.ALIGN;
                                    if (_flag == 0) {
                                        if (lookup.isDefined(lookupKey)) {
                                            // The CSS value replaces nothing: if target already
                                            // has ALIGN, this call leaves it in place.
                                            addAttributeIfAbsent(target, HTML.Attribute.ALIGN, source.getAttribute(key).toString());
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        lookup = source;
                                        lookupKey = key;
                                    }
                                } else {
                                    lookup = source;
                                    lookupKey = key;
                                }
                                // Without HTML align defined, text-align is handled like any other
                                // property: its value is fetched here and goes through the generic
                                // append below.
                                probe = lookup.getAttribute(lookupKey);
                            }
                            if (_flag == 0) {
                                if (probe == null)
                                    break convertKey;
                                probe = source.getAttribute(key);
                            }
                            // Generic property path: a null value was skipped by the check above;
                            // the value is converted to text here.
                            String text = probe.toString();
                            if (_flag == 0) {
                                if (text == null)
                                    break convertKey;
                                text = source.getAttribute(key).toString();
                            }
                            if (_flag == 0) {
                                // A value whose text is empty adds nothing to style.
                                if (text.equals(""))
                                    break convertKey;
                                // Otherwise a space, the key and the value are appended. Every
                                // entry starts with a space, which the trim calls at the end of
                                // the method remove from the front of the finished string.
                                text = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                            }
                            style = text;
                            if (_flag == 0)
                                break convertKey;
                        }
                        // Keys that are not style properties reach the tag handling with current
                        // holding the key itself.
                        current = key;
                    }
                    HTML.Tag tag = HTML.Tag.FONT;
                    fontTag: {
                        if (_flag == 0) {
                            // A FONT key whose value is an attribute set is rebuilt rather than
                            // copied. Its CSS entries feed the same style string (font-size with
                            // similar tests, but sized from the FONT set itself), its HTML color,
                            // size and face and the custom font attribute are dropped, and what is
                            // left is stored as a new FONT set on target only when it is
                            // non-empty.
                            if (current == tag) {
                                current = source.getAttribute(key);
                                if (_flag == 0) {
                                    if (current != null) {
                                        current = source.getAttribute(key);
                                        if (_flag == 0) {
                                            if (current instanceof AttributeSet) {
                                                // fontAttributes is read, never modified; the
                                                // rebuilt entries go into fontCopy, so the source's
                                                // FONT set is left unchanged.
                                                AttributeSet fontAttributes = (AttributeSet) source.getAttribute(key);
                                                // fontCopy is a new set for each FONT key and
                                                // replaces any FONT entry already on target when it
                                                // is stored.
                                                SimpleAttributeSet fontCopy = new SimpleAttributeSet();
                                                Enumeration fontNames = fontAttributes.getAttributeNames();
                                                while (true) {
                                                    l17: {
                                                        boolean matched;
                                                        MutableAttributeSet holder;
                                                        l18: {
                                                            if (fontNames.hasMoreElements()) {
                                                                Object fontKey = fontNames.nextElement();
                                                                matched = key instanceof ExtraStyleValue;
                                                                if (_flag != 0)
                                                                    break l18;
                                                                convertFontKey: {
                                                                    Object other;
                                                                    l20: {
                                                                        l21: {
                                                                            Object candidate;
                                                                            l22: {
                                                                                if (_flag == 0) {
                                                                                    if (matched)
                                                                                        continue;
                                                                                    candidate = fontKey;
                                                                                    if (_flag != 0)
                                                                                        break l22;
                                                                                    // CSS.Attribute entries inside the FONT set take the
                                                                                    // property path; the rest are filtered against the
                                                                                    // HTML font attributes further down.
                                                                                    matched = candidate instanceof CSS.Attribute;
                                                                                }
                                                                                if (!matched) {
                                                                                    other = key;
                                                                                    if (_flag != 0)
                                                                                        break l20;
                                                                                    if (!(other instanceof StyleValue))
                                                                                        break l21;
                                                                                }
                                                                                candidate = fontKey;
                                                                            }
                                                                            l23: {
                                                                                if (_flag == 0) {
                                                                                    // Inside FONT, only font-size gets special
                                                                                    // treatment; every other CSS entry is appended to
                                                                                    // style as a space, its key and its value.
                                                                                    if (candidate != CSS.Attribute.FONT_SIZE)
                                                                                        break l23;
                                                                                    candidate = fontAttributes.getAttribute(fontKey);
                                                                                }
                                                                                if (_flag == 0) {
                                                                                    if (candidate == null)
                                                                                        break convertFontKey;
                                                                                    candidate = fontAttributes.getAttribute(fontKey);
                                                                                }
                                                                                // The FONT-level size tests match the top-level ones
                                                                                // except that there is one suffix test fewer before
                                                                                // the trimmed comparisons.
                                                                                String text = candidate.toString();
                                                                                boolean noFirstSuffix = text.endsWith(decodeString(""));
                                                                                if (_flag == 0)
                                                                                    noFirstSuffix = !noFirstSuffix;
                                                                                boolean noSecondSuffix = text.endsWith(decodeString(""));
                                                                                if (_flag == 0)
                                                                                    noSecondSuffix = !noSecondSuffix;
                                                                                boolean sizeMatched = noFirstSuffix & noSecondSuffix;
                                                                                fontSize: {
                                                                                    String result;
                                                                                    sizeAsWritten: {
                                                                                        sizeChecks: {
                                                                                            if (_flag == 0) {
                                                                                                if (!sizeMatched)
                                                                                                    break sizeChecks;
                                                                                                result = text;
                                                                                                if (_flag != 0)
                                                                                                    break sizeAsWritten;
                                                                                                sizeMatched = result.endsWith(decodeString(""));
                                                                                            }
                                                                                            if (!sizeMatched) {
                                                                                            result = text;
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.endsWith("")) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                                String sizeMode = HTMLEditor.fontSizeMode;
                                                                                                if (_flag == 0) {
                                                                                                    if (sizeMode.startsWith(decodeString(""))) {
                                                                                                        // Here the computed size comes from
                                                                                                        // getFont(fontAttributes), the nested FONT set, not
                                                                                                        // from the whole source.
                                                                                                        style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                                        if (_flag == 0)
                                                                                                            break fontSize;
                                                                                                    }
                                                                                                    sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                                }
                                                                                                style = sizeMode;
                                                                                                if (_flag == 0)
                                                                                                    break fontSize;
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                        }
                                                                                        // As-written append for the nested size value, in
                                                                                        // the same form as the top-level one.
                                                                                        result = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                                                                    }
                                                                                    style = result;
                                                                                }
                                                                                if (_flag == 0)
                                                                                    break convertFontKey;
                                                                            }
                                                                            // Non-size CSS entries of the FONT set are appended
                                                                            // without checking whether their value is null or
                                                                            // empty.
                                                                            style = new StringBuffer().append(style).append(" ").append(fontKey).append("").append(fontAttributes.getAttribute(fontKey)).append("").toString();
                                                                            if (_flag == 0)
                                                                                break convertFontKey;
                                                                        }
                                                                        other = fontKey;
                                                                    }
                                                                    // HTML color, size and face, and
                                                                    // EditorDocument.customFontAttribute, are left out
                                                                    // of the rebuilt FONT set; every other non-CSS entry
                                                                    // is copied unchanged. The comparisons use identity,
                                                                    // which holds for these shared constants.
                                                                    Object candidate = HTML.Attribute.COLOR;
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = HTML.Attribute.SIZE;
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = HTML.Attribute.FACE;
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = EditorDocument.customFontAttribute;
                                                                    }
                                                                    if (other != candidate)
                                                                        fontCopy.addAttribute(fontKey, fontAttributes.getAttribute(fontKey));
                                                                }
                                                                if (_flag == 0)
                                                                    continue;
                                                            }
                                                            holder = fontCopy;
                                                            if (_flag != 0) {
                                                                holder.addAttribute(HTML.Tag.FONT, fontCopy);
                                                                break l17;
                                                            }
                                                            // A FONT set that ends up empty is not stored, so a
                                                            // FONT whose entries were all converted or dropped
                                                            // leaves no FONT entry behind.
                                                            matched = ((SimpleAttributeSet) holder).isEmpty();
                                                        }
                                                        // A non-empty rebuilt set is put on target under
                                                        // FONT, replacing any FONT entry stored there
                                                        // earlier in the walk.
                                                        if (!matched) {
                                                            holder = target;
                                                            holder.addAttribute(HTML.Tag.FONT, fontCopy);
                                                        }
                                                    }
                                                    if (_flag != 0)
                                                        break;
                                                    // Once the FONT set is processed the key is
                                                    // finished; the original FONT value itself is never
                                                    // copied to target.
                                                    break convertKey;
                                                }
                                            }
                                            current = key;
                                        }
                                    } else {
                                        current = key;
                                    }
                                }
                            } else {
                                current = key;
                            }
                            if (_flag != 0)
                                break fontTag;
                            tag = HTML.Tag.B;
                        }
                        // A FONT key whose value is null or not an attribute set falls through to
                        // the generic tag checks like any other key.
                        if (current != tag) {
                            current = key;
                            if (_flag == 0) {
                                if (current != HTML.Tag.I) {
                                    current = key;
                                    if (_flag == 0) {
                                        if (current != HTML.Tag.U) {
                                            boolean matched = key instanceof StyleValue;
                                            if (_flag == 0) {
                                                if (matched)
                                                    break convertKey;
                                                matched = key instanceof String;
                                            }
                                            l27: {
                                                if (_flag == 0) {
                                                    if (!matched)
                                                        break l27;
                                                    matched = key.toString().equalsIgnoreCase(decodeString(""));
                                                }
                                                if (_flag == 0) {
                                                    if (matched)
                                                        break convertKey;
                                                    matched = key.toString().equalsIgnoreCase(decodeString(""));
                                                }
                                                if (matched)
                                                    break convertKey;
                                            }
                                            // The copy stores the source value object under the
                                            // same key; source is not changed.
                                            target.addAttribute(key, source.getAttribute(key));
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        current = source.getAttribute(key);
                                    }
                                } else {
                                    current = source.getAttribute(key);
                                }
                            }
                        } else {
                            current = source.getAttribute(key);
                        }
                    }
                    if (_flag == 0) {
                        if (current == null)
                            break convertKey;
                        current = source.getAttribute(key);
                    }
                    int count = current instanceof AttributeSet ? 1 : 0;
                    if (_flag == 0) {
                        if (count == 0)
                            break convertKey;
                        count = ((AttributeSet) source.getAttribute(key)).getAttributeCount();
                    }
                    if (count > 0)
                        target.addAttribute(key, source.getAttribute(key));
                }
                if (_flag == 0)
                    continue;
            }
            // After the last key, state switches meaning from a flag to the length of the finished
            // style string.
            state = style.length();
            break;
        }
        l28: {
            AttributeSet lookup;
            HTML.Tag tag;
            l29: {
                if (_flag == 0) {
                    // An empty style string ends the conversion: target keeps only the tags and
                    // copied keys gathered above.
                    if (state <= 0)
                        return target;
                    lookup = source;
                    tag = HTML.Tag.CONTENT;
                    if (_flag != 0)
                        break l29;
                    // A source that EditorUtilities.isTag reports as CONTENT takes the SPAN-set
                    // path at the end of the method; any other element gets its style attribute on
                    // itself.
                    state = EditorUtilities.isTag(lookup, tag) ? 1 : 0;
                }
                if (state != 0)
                    break l28;
                lookup = source;
                tag = HTML.Tag.SPAN;
            }
            // For a non-content element, a SPAN set in source is converted recursively and stored
            // under SPAN, and this element's own style string goes on target directly.
            if (lookup.getAttribute(tag) != null) {
                // The cast needs the stored SPAN value to be a MutableAttributeSet; any other kind
                // of value makes this throw ClassCastException.
                MutableAttributeSet spanCopy = convertToSpan((MutableAttributeSet) source.getAttribute(HTML.Tag.SPAN), new SimpleAttributeSet());
                target.addAttribute(HTML.Tag.SPAN, spanCopy);
                target.addAttribute(HTML.Attribute.STYLE, style.trim());
                if (_flag == 0)
                    return target;
            }
            // Without a SPAN set, a style string that is blank after trimming is left off target.
            if (style.trim().equals(""))
                return target;
            target.addAttribute(HTML.Attribute.STYLE, style.trim());
            if (_flag == 0)
                return target;
        }
        // Content runs: the style goes into a new SPAN set. If source already has a SPAN set it is
        // converted recursively and merged in. When the nested result has its own style, the two
        // strings are joined outer first and trimmed. Example: outer entries for color and nested
        // entries for a margin yield one STYLE holding the color entry followed by the margin
        // entry.
        SimpleAttributeSet spanSet = new SimpleAttributeSet();
        MutableAttributeSet holder = spanSet;
        if (_flag == 0) {
            holder.addAttribute(HTML.Attribute.STYLE, style.trim());
            // Without a SPAN set in source the new set carries only the style and is stored on
            // target at the end.
            if (source.getAttribute(HTML.Tag.SPAN) != null) {
                MutableAttributeSet nested = convertToSpan((MutableAttributeSet) source.getAttribute(HTML.Tag.SPAN), new SimpleAttributeSet());
                l30: {
                    if (_flag == 0) {
                        // A nested result without STYLE contributes only its other attributes; the
                        // outer style already in spanSet stays.
                        if (nested.getAttribute(HTML.Attribute.STYLE) == null) {
                            spanSet.addAttributes(nested);
                            break l30;
                        }
                        // The joined STYLE is written after addAttributes(nested). In the reverse
                        // order the nested STYLE copied by addAttributes would overwrite the
                        // joined text and the outer entries would be lost.
                        String combined = new StringBuffer().append(style).append("").append((String) nested.getAttribute(HTML.Attribute.STYLE)).toString();
                        spanSet.addAttributes(nested);
                        spanSet.addAttribute(HTML.Attribute.STYLE, combined.trim());
                    }
                    if (_flag != 0)
                        spanSet.addAttributes(nested);
                }
                target.addAttribute(HTML.Tag.SPAN, spanSet);
                if (_flag == 0)
                    return target;
            }
            holder = target;
        }
        // target receives the span set under SPAN, alongside the tags and keys copied during the
        // walk.
        holder.addAttribute(HTML.Tag.SPAN, spanSet);
        return target;
    }

    /**
     * Font-tag mode. The key walk is the same as in convertToSpan, but font-size, font-family and
     * color become attributes of a FONT set on target where they can. For content runs without a
     * SPAN set, the leftover style string also goes inside that FONT set instead of a SPAN. target
     * is filled in place and returned.
     */
    public MutableAttributeSet convertToFont(AttributeSet source, MutableAttributeSet target)
    {
        int _flag = EditorUtilities.flowState;
        AttributeSet input = source;
        if (_flag == 0) {
            // A null source returns target untouched, as in the other converters.
            if (input == null)
                return target;
            input = source;
        }
        Enumeration attributeNames = input.getAttributeNames();
        // style collects whatever cannot become a tag or a FONT attribute; its length after the
        // walk decides whether any style is written.
        String style = "";
        int state;
        while (true) {
            if (attributeNames.hasMoreElements()) {
                Object key = attributeNames.nextElement();
                state = key instanceof ExtraStyleValue ? 1 : 0;
                if (_flag != 0)
                    break;
                convertKey: {
                    Object current;
                    l3: {
                        cssAttribute: {
                            Object probe;
                            classifyKey: {
                                if (_flag == 0) {
                                    if (state != 0)
                                        continue;
                                    probe = key;
                                    if (_flag != 0)
                                        break classifyKey;
                                    state = probe instanceof CSS.Attribute ? 1 : 0;
                                }
                                if (state == 0) {
                                    probe = key;
                                    if (_flag == 0) {
                                        if (!(probe instanceof StyleValue)) {
                                            current = key;
                                            if (_flag != 0)
                                                break l3;
                                            if (!StyleKeys.isStyleKey(current))
                                                break cssAttribute;
                                        }
                                        probe = key;
                                    }
                                } else {
                                    probe = key;
                                }
                            }
                            // font-size in this mode: a value that passes none of the suffix and
                            // constant tests is turned into a computed point-size entry in the
                            // style string, as in span mode. A value that passes some test instead
                            // tries to become an HTML size index on the FONT set.
                            CSS.Attribute cssKey = CSS.Attribute.FONT_SIZE;
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    Object sizeValue = source.getAttribute(key);
                                    if (_flag == 0) {
                                        if (sizeValue == null)
                                            break convertKey;
                                        sizeValue = source.getAttribute(key);
                                    }
                                    String text = sizeValue.toString();
                                    // The flags are ints here; sizeState ends up 1 only when the
                                    // text ends with neither of the first two decoded suffixes.
                                    int noFirstSuffix = text.endsWith(decodeString("")) ? 1 : 0;
                                    if (_flag == 0)
                                        noFirstSuffix = noFirstSuffix == 0 ? 1 : 0;
                                    int noSecondSuffix = text.endsWith(decodeString("")) ? 1 : 0;
                                    if (_flag == 0)
                                        noSecondSuffix = noSecondSuffix == 0 ? 1 : 0;
                                    // A value with one of those two suffixes skips the further
                                    // tests and goes straight to the index computation below.
                                    int sizeState = noFirstSuffix & noSecondSuffix;
                                    fontSize: {
                                        l7: {
                                            Object fontObject;
                                            l8: {
                                                sizeIndex: {
                                                    if (_flag == 0) {
                                                        if (sizeState != 0) {
                                                            // Each further test overwrites sizeState. The first
                                                            // match leaves it 1, which closes the chain and
                                                            // continues at the index computation.
                                                            sizeState = text.endsWith(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.endsWith(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.endsWith("") ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            // The trimmed text is compared with each decoded
                                                            // constant in turn; a match sends the value to the
                                                            // index computation like a suffix match does.
                                                            sizeState = text.trim().equals(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.trim().equals(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.trim().equals(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.trim().equals(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.trim().equals(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.trim().equals(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                            sizeState = text.trim().equals(decodeString("")) ? 1 : 0;
                                                            if (_flag != 0)
                                                                break sizeIndex;
                                                            if (sizeState == 0) {
                                                                // Only values that passed no test reach this point,
                                                                // and they never get a size index: the computed
                                                                // point size goes into style and the FONT set is
                                                                // left alone.
                                                                String sizeMode = HTMLEditor.fontSizeMode;
                                                                if (_flag == 0) {
                                                                    if (sizeMode.startsWith(decodeString(""))) {
                                                                        style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                                        if (_flag == 0)
                                                                            break fontSize;
                                                                    }
                                                                    // The other fontSizeMode layout, built into sizeMode
                                                                    // and then assigned to style, as in span mode.
                                                                    sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                                }
                                                                style = sizeMode;
                                                                if (_flag == 0)
                                                                    break fontSize;
                                                            }
                                                            }
                                                            }
                                                            }
                                                            }
                                                            }
                                                            }
                                                            }
                                                            }
                                                            }
                                                        }
                                                        // The cast requires the document's style sheet to be
                                                        // an HtmlStyleSheet; any other style sheet makes
                                                        // this throw ClassCastException before an index is
                                                        // computed.
                                                        HtmlStyleSheet styleSheet = (HtmlStyleSheet) document.getStyleSheet();
                                                        // getFont sees all of source's font properties, so
                                                        // the index reflects the resolved font size, not
                                                        // just this value's text.
                                                        fontObject = document.getStyleSheet().getFont(source);
                                                        if (_flag != 0)
                                                            break l8;
                                                        // The point size is divided by 1.33 and truncated
                                                        // before lookup. Example: getSize() of 16 gives 16 /
                                                        // 1.33F, about 12.03, cast to 12, and
                                                        // sizeIndexFloor(12) decides the outcome.
                                                        sizeState = HtmlStyleSheet.sizeIndexFloor((int) (((Font) fontObject).getSize() / 1.33F));
                                                    }
                                                }
                                                // A result of -1 means no index applies; the value
                                                // is then appended to style as written, after a
                                                // decoded piece.
                                                if (sizeState == -1)
                                                    break l7;
                                                // Otherwise the FONT set already on target is
                                                // reused, so a face or color stored by an earlier
                                                // key stays beside the new size.
                                                fontObject = target.getAttribute(HTML.Tag.FONT);
                                            }
                                            // The cast needs any existing FONT value on target to
                                            // be a MutableAttributeSet.
                                            MutableAttributeSet fontSet = (MutableAttributeSet) fontObject;
                                            MutableAttributeSet holder = fontSet;
                                            if (_flag == 0) {
                                                if (holder == null)
                                                    fontSet = new SimpleAttributeSet();
                                                // SIZE is stored as text, from sizeIndexOrEnd
                                                // applied to the same truncated size. The set is
                                                // then stored back under FONT so that a newly
                                                // created set is actually attached to target.
                                                fontSet.addAttribute(HTML.Attribute.SIZE, new StringBuffer().append(HtmlStyleSheet.sizeIndexOrEnd((int) (document.getStyleSheet().getFont(source).getSize() / 1.33F))).append("").toString());
                                                holder = target;
                                            }
                                            holder.addAttribute(HTML.Tag.FONT, fontSet);
                                            if (_flag == 0)
                                                break fontSize;
                                        }
                                        // As-written form for font-size, used only when
                                        // sizeIndexFloor returned -1.
                                        style = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.FONT_WEIGHT;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    // font-weight behaves as in span mode: values matching the
                                    // bold constants add a B tag and other weights go into style.
                                    Object weight = source.getAttribute(CSS.Attribute.FONT_WEIGHT);
                                    Object other = weight;
                                    fontWeight: {
                                        if (_flag == 0) {
                                            if (other != null) {
                                                other = weight.toString();
                                                if (_flag == 0) {
                                                    // A weight different from the first decoded constant
                                                    // is the case that can add B or a style entry; one
                                                    // equal to it is written only when source defines
                                                    // font-weight locally.
                                                    if (!((String) other).equals(decodeString(""))) {
                                                        boolean bold = weight.toString().equalsIgnoreCase(decodeString(""));
                                                        String text;
                                                        weightAsWritten: {
                                                            boldTag: {
                                                                boldTest: {
                                                                    if (_flag == 0) {
                                                                        if (bold)
                                                                            break boldTest;
                                                                        bold = weight.toString().equalsIgnoreCase(decodeString(""));
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (bold)
                                                                            break boldTest;
                                                                        text = weight.toString();
                                                                        if (_flag != 0)
                                                                            break weightAsWritten;
                                                                        bold = text.equalsIgnoreCase(decodeString(""));
                                                                    }
                                                                    if (!bold)
                                                                        break boldTag;
                                                                }
                                                                // B is added with SimpleAttributeSet.EMPTY, and an
                                                                // existing B entry is kept.
                                                                addAttributeIfAbsent(target, HTML.Tag.B, SimpleAttributeSet.EMPTY);
                                                                if (_flag == 0)
                                                                    break fontWeight;
                                                            }
                                                            text = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                                                        }
                                                        style = text;
                                                        if (_flag == 0)
                                                            break fontWeight;
                                                    }
                                                    other = weight;
                                                }
                                            } else {
                                                other = weight;
                                            }
                                        }
                                        if (_flag == 0) {
                                            if (other == null)
                                                break fontWeight;
                                            other = weight;
                                        }
                                        // Weight equal to the first constant: written only when
                                        // defined on source itself, not when found through a
                                        // resolving parent.
                                        boolean writeWeight = other.toString().equals(decodeString(""));
                                        if (_flag == 0) {
                                            if (!writeWeight)
                                                break fontWeight;
                                            writeWeight = source.isDefined(CSS.Attribute.FONT_WEIGHT);
                                        }
                                        if (writeWeight)
                                            style = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.FONT_STYLE;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    if (source.getAttribute(key).toString().indexOf(decodeString("")) >= 0)
                                        addAttributeIfAbsent(target, HTML.Tag.I, SimpleAttributeSet.EMPTY);
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.TEXT_DECORATION;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    // text-decoration: independent searches add U, add STRIKE, and
                                    // copy the whole value into style.
                                    String text = source.getAttribute(key).toString();
                                    int index = text.indexOf(decodeString(""));
                                    if (_flag == 0) {
                                        if (index >= 0)
                                            addAttributeIfAbsent(target, HTML.Tag.U, SimpleAttributeSet.EMPTY);
                                        index = text.indexOf(decodeString(""));
                                    }
                                    l14: {
                                        String result;
                                        if (_flag == 0) {
                                            // STRIKE is added regardless of whether U was; both
                                            // can come from one value.
                                            if (index >= 0)
                                                addAttributeIfAbsent(target, HTML.Tag.STRIKE, SimpleAttributeSet.EMPTY);
                                            result = text;
                                            if (_flag != 0) {
                                                style = result;
                                                break l14;
                                            }
                                            // The third search decides whether the full decoration
                                            // value is also kept in style.
                                            index = result.indexOf(decodeString(""));
                                        }
                                        if (index >= 0) {
                                            result = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                                            style = result;
                                        }
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.VERTICAL_ALIGN;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    String text = source.getAttribute(key).toString();
                                    // vertical-align adds SUP and/or SUB and writes nothing to
                                    // style.
                                    int index = text.indexOf(decodeString(""));
                                    if (_flag == 0) {
                                        if (index >= 0)
                                            addAttributeIfAbsent(target, HTML.Tag.SUP, SimpleAttributeSet.EMPTY);
                                        index = text.indexOf(decodeString(""));
                                    }
                                    if (index >= 0)
                                        addAttributeIfAbsent(target, HTML.Tag.SUB, SimpleAttributeSet.EMPTY);
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                probe = key;
                                cssKey = CSS.Attribute.TEXT_ALIGN;
                            }
                            if (_flag == 0) {
                                if (probe == cssKey) {
                                    probe = source;
                                    if (_flag == 0) {
                                        // text-align becomes an align attribute only when source
                                        // defines HTML align; otherwise the key continues past the
                                        // font-family and color checks to the generic append.
                                        if (((AttributeSet) probe).isDefined(HTML.Attribute.ALIGN)) {
                                            addAttributeIfAbsent(target, HTML.Attribute.ALIGN, source.getAttribute(key).toString());
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        probe = key;
                                    }
                                } else {
                                    probe = key;
                                }
                                // font-family and color are stored as FACE and COLOR of target's
                                // FONT set instead of going into the style string.
                                cssKey = CSS.Attribute.FONT_FAMILY;
                            }
                            l15: {
                                if (_flag == 0) {
                                    if (probe == cssKey) {
                                        // An existing FONT set on target is extended; the cast
                                        // needs it to be a MutableAttributeSet.
                                        MutableAttributeSet fontSet = (MutableAttributeSet) target.getAttribute(HTML.Tag.FONT);
                                        MutableAttributeSet holder = fontSet;
                                        if (_flag == 0) {
                                            if (holder == null)
                                                fontSet = new SimpleAttributeSet();
                                            // FACE replaces any face already in the set, so when
                                            // several family keys appear the last one in
                                            // enumeration order wins.
                                            fontSet.addAttribute(HTML.Attribute.FACE, new StringBuffer().append(source.getAttribute(key).toString()).append("").toString());
                                            holder = target;
                                        }
                                        // Storing the set under FONT attaches a newly created one;
                                        // for an existing one it stores the same set again.
                                        holder.addAttribute(HTML.Tag.FONT, fontSet);
                                        if (_flag == 0)
                                            break convertKey;
                                    }
                                    probe = key;
                                    if (_flag != 0)
                                        break l15;
                                    cssKey = CSS.Attribute.COLOR;
                                }
                                // Color is handled like family: it fills COLOR of the FONT set,
                                // created if absent, and never reaches style.
                                if (probe == cssKey) {
                                    MutableAttributeSet fontSet = (MutableAttributeSet) target.getAttribute(HTML.Tag.FONT);
                                    MutableAttributeSet holder = fontSet;
                                    if (_flag == 0) {
                                        if (holder == null)
                                            fontSet = new SimpleAttributeSet();
                                        // The value text is written as is; no conversion to an
                                        // HTML color form happens here.
                                        fontSet.addAttribute(HTML.Attribute.COLOR, new StringBuffer().append(source.getAttribute(key).toString()).append("").toString());
                                        holder = target;
                                    }
                                    holder.addAttribute(HTML.Tag.FONT, fontSet);
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                // Every other property falls through to the generic append, which
                                // skips null and empty values.
                                probe = source.getAttribute(key);
                            }
                            if (_flag == 0) {
                                if (probe == null)
                                    break convertKey;
                                probe = source.getAttribute(key);
                            }
                            String text = probe.toString();
                            if (_flag == 0) {
                                if (text == null)
                                    break convertKey;
                                text = source.getAttribute(key).toString();
                            }
                            if (_flag == 0) {
                                // A non-empty value is appended to style as a space, the key and
                                // the value.
                                if (text.equals(""))
                                    break convertKey;
                                text = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                            }
                            style = text;
                            if (_flag == 0)
                                break convertKey;
                        }
                        current = key;
                    }
                    // Tag handling matches span mode. Property branches and the FONT key both
                    // write target's FONT entry, so order matters: a FONT key seen after
                    // font-family or color replaces the set holding FACE and COLOR (when its
                    // rebuilt set is non-empty), while one seen before is reused and extended by
                    // them.
                    HTML.Tag tag = HTML.Tag.FONT;
                    fontTag: {
                        if (_flag == 0) {
                            if (current == tag) {
                                current = source.getAttribute(key);
                                if (_flag == 0) {
                                    if (current != null) {
                                        current = source.getAttribute(key);
                                        if (_flag == 0) {
                                            // The source's FONT set is read, never changed; its
                                            // surviving HTML entries go into a fresh set.
                                            if (current instanceof AttributeSet) {
                                                AttributeSet fontAttributes = (AttributeSet) source.getAttribute(key);
                                                // fontCopy starts empty for each FONT key, and only
                                                // non-empty copies are stored on target.
                                                SimpleAttributeSet fontCopy = new SimpleAttributeSet();
                                                Enumeration fontNames = fontAttributes.getAttributeNames();
                                                while (true) {
                                                    l18: {
                                                        boolean matched;
                                                        MutableAttributeSet holder;
                                                        l19: {
                                                            if (fontNames.hasMoreElements()) {
                                                                Object fontKey = fontNames.nextElement();
                                                                matched = key instanceof ExtraStyleValue;
                                                                if (_flag != 0)
                                                                    break l19;
                                                                convertFontKey: {
                                                                    Object other;
                                                                    l21: {
                                                                        l22: {
                                                                            Object candidate;
                                                                            l23: {
                                                                                if (_flag == 0) {
                                                                                    if (matched)
                                                                                        continue;
                                                                                    candidate = fontKey;
                                                                                    if (_flag != 0)
                                                                                        break l23;
                                                                                    // CSS entries inside FONT go to the property
                                                                                    // handling; other entries are filtered against the
                                                                                    // HTML font attributes.
                                                                                    matched = candidate instanceof CSS.Attribute;
                                                                                }
                                                                                if (!matched) {
                                                                                    other = key;
                                                                                    if (_flag != 0)
                                                                                        break l21;
                                                                                    if (!(other instanceof StyleValue))
                                                                                        break l22;
                                                                                }
                                                                                candidate = fontKey;
                                                                            }
                                                                            l24: {
                                                                                if (_flag == 0) {
                                                                                    // Only font-size inside the FONT set is special.
                                                                                    // Unlike the top-level font-size branch here, it
                                                                                    // never becomes a SIZE index; it is written into
                                                                                    // style.
                                                                                    if (candidate != CSS.Attribute.FONT_SIZE)
                                                                                        break l24;
                                                                                    candidate = fontAttributes.getAttribute(fontKey);
                                                                                }
                                                                                if (_flag == 0) {
                                                                                    if (candidate == null)
                                                                                        break convertFontKey;
                                                                                    candidate = fontAttributes.getAttribute(fontKey);
                                                                                }
                                                                                String text = candidate.toString();
                                                                                boolean noFirstSuffix = text.endsWith(decodeString(""));
                                                                                if (_flag == 0)
                                                                                    noFirstSuffix = !noFirstSuffix;
                                                                                boolean noSecondSuffix = text.endsWith(decodeString(""));
                                                                                if (_flag == 0)
                                                                                    noSecondSuffix = !noSecondSuffix;
                                                                                boolean sizeMatched = noFirstSuffix & noSecondSuffix;
                                                                                fontSize: {
                                                                                    String result;
                                                                                    sizeAsWritten: {
                                                                                        sizeChecks: {
                                                                                            if (_flag == 0) {
                                                                                                if (!sizeMatched)
                                                                                                    break sizeChecks;
                                                                                                result = text;
                                                                                                if (_flag != 0)
                                                                                                    break sizeAsWritten;
                                                                                                sizeMatched = result.endsWith(decodeString(""));
                                                                                            }
                                                                                            if (!sizeMatched) {
                                                                                            result = text;
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.endsWith("")) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                                String sizeMode = HTMLEditor.fontSizeMode;
                                                                                                if (_flag == 0) {
                                                                                                    if (sizeMode.startsWith(decodeString(""))) {
                                                                                                        // The computed size here is taken from the nested
                                                                                                        // FONT set through getFont(fontAttributes).
                                                                                                        style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                                        if (_flag == 0)
                                                                                                            break fontSize;
                                                                                                    }
                                                                                                    sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                                }
                                                                                                style = sizeMode;
                                                                                                if (_flag == 0)
                                                                                                    break fontSize;
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                        }
                                                                                        // As-written append for a nested size value that
                                                                                        // passed one of the tests.
                                                                                        result = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                                                                    }
                                                                                    style = result;
                                                                                }
                                                                                if (_flag == 0)
                                                                                    break convertFontKey;
                                                                            }
                                                                            // Other CSS entries of the FONT set are appended to
                                                                            // style as a space, the key and the value.
                                                                            style = new StringBuffer().append(style).append(" ").append(fontKey).append("").append(fontAttributes.getAttribute(fontKey)).append("").toString();
                                                                            if (_flag == 0)
                                                                                break convertFontKey;
                                                                        }
                                                                        other = fontKey;
                                                                    }
                                                                    // HTML color, size, face and the custom font
                                                                    // attribute are dropped from the rebuilt set; in
                                                                    // this mode those come only from the top-level CSS
                                                                    // keys.
                                                                    Object candidate = HTML.Attribute.COLOR;
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = HTML.Attribute.SIZE;
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = HTML.Attribute.FACE;
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = EditorDocument.customFontAttribute;
                                                                    }
                                                                    // Every other non-CSS FONT entry is copied into
                                                                    // fontCopy unchanged.
                                                                    if (other != candidate)
                                                                        fontCopy.addAttribute(fontKey, fontAttributes.getAttribute(fontKey));
                                                                }
                                                                if (_flag == 0)
                                                                    continue;
                                                            }
                                                            holder = fontCopy;
                                                            if (_flag != 0) {
                                                                holder.addAttribute(HTML.Tag.FONT, fontCopy);
                                                                break l18;
                                                            }
                                                            // An empty rebuilt set is not stored, so an existing
                                                            // FONT entry on target survives in that case.
                                                            matched = ((SimpleAttributeSet) holder).isEmpty();
                                                        }
                                                        if (!matched) {
                                                            holder = target;
                                                            // A non-empty rebuilt set replaces target's FONT
                                                            // entry, including any FACE, COLOR or SIZE written
                                                            // by earlier keys.
                                                            holder.addAttribute(HTML.Tag.FONT, fontCopy);
                                                        }
                                                    }
                                                    if (_flag != 0)
                                                        break;
                                                    break convertKey;
                                                }
                                            }
                                            current = key;
                                        }
                                    } else {
                                        current = key;
                                    }
                                }
                            } else {
                                current = key;
                            }
                            if (_flag != 0)
                                break fontTag;
                            tag = HTML.Tag.B;
                        }
                        if (current != tag) {
                            current = key;
                            if (_flag == 0) {
                                if (current != HTML.Tag.I) {
                                    current = key;
                                    if (_flag == 0) {
                                        if (current != HTML.Tag.U) {
                                            // StyleValue keys and the two decoded String names are
                                            // dropped here.
                                            boolean matched = key instanceof StyleValue;
                                            if (_flag == 0) {
                                                if (matched)
                                                    break convertKey;
                                                matched = key instanceof String;
                                            }
                                            l28: {
                                                if (_flag == 0) {
                                                    if (!matched)
                                                        break l28;
                                                    matched = key.toString().equalsIgnoreCase(decodeString(""));
                                                }
                                                if (_flag == 0) {
                                                    if (matched)
                                                        break convertKey;
                                                    matched = key.toString().equalsIgnoreCase(decodeString(""));
                                                }
                                                if (matched)
                                                    break convertKey;
                                            }
                                            // The copy stores the source value object under the
                                            // same key.
                                            target.addAttribute(key, source.getAttribute(key));
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        current = source.getAttribute(key);
                                    }
                                } else {
                                    current = source.getAttribute(key);
                                }
                            }
                        } else {
                            current = source.getAttribute(key);
                        }
                    }
                    if (_flag == 0) {
                        if (current == null)
                            break convertKey;
                        current = source.getAttribute(key);
                    }
                    int count = current instanceof AttributeSet ? 1 : 0;
                    if (_flag == 0) {
                        if (count == 0)
                            break convertKey;
                        count = ((AttributeSet) source.getAttribute(key)).getAttributeCount();
                    }
                    if (count > 0)
                        target.addAttribute(key, source.getAttribute(key));
                }
                if (_flag == 0)
                    continue;
            }
            // From here state is the length of the collected style string.
            state = style.length();
            break;
        }
        l29: {
            AttributeSet lookup;
            HTML.Tag tag;
            l30: {
                if (_flag == 0) {
                    // No collected style: target is returned with the tags, FONT entries and
                    // copied keys built so far.
                    if (state <= 0)
                        return target;
                    lookup = source;
                    tag = HTML.Tag.CONTENT;
                    if (_flag != 0)
                        break l30;
                    // Content runs take the path at the end of the method; other elements get
                    // STYLE on themselves.
                    state = EditorUtilities.isTag(lookup, tag) ? 1 : 0;
                }
                if (state != 0)
                    break l29;
                lookup = source;
                tag = HTML.Tag.SPAN;
            }
            // A non-content element keeps a SPAN set that is converted through convertToSpan, not
            // convertToFont, so its nested properties follow span-mode rules.
            if (lookup.getAttribute(tag) != null) {
                // The cast needs the stored SPAN value to be a MutableAttributeSet.
                MutableAttributeSet spanCopy = convertToSpan((MutableAttributeSet) source.getAttribute(HTML.Tag.SPAN), new SimpleAttributeSet());
                target.addAttribute(HTML.Tag.SPAN, spanCopy);
                target.addAttribute(HTML.Attribute.STYLE, style.trim());
                if (_flag == 0)
                    return target;
            }
            // Without a SPAN set, blank style text is not written.
            if (style.trim().equals(""))
                return target;
            target.addAttribute(HTML.Attribute.STYLE, style.trim());
            if (_flag == 0)
                return target;
        }
        // spanSet holds the trimmed style; below it is either stored as a SPAN set or folded into
        // target's FONT set.
        SimpleAttributeSet spanSet = new SimpleAttributeSet();
        spanSet.addAttribute(HTML.Attribute.STYLE, style.trim());
        Object existing = source.getAttribute(HTML.Tag.SPAN);
        if (_flag == 0) {
            // A content run with its own SPAN set keeps a SPAN: the nested set is converted in
            // font mode, its attributes merged, and the two style strings joined outer first and
            // trimmed when both exist.
            if (existing != null) {
                // The nested conversion writes into a fresh SimpleAttributeSet, so any FONT or tag
                // entries it produces end up inside the SPAN set rather than on target.
                MutableAttributeSet nested = convertToFont((MutableAttributeSet) source.getAttribute(HTML.Tag.SPAN), new SimpleAttributeSet());
                l31: {
                    if (_flag == 0) {
                        // A nested result without style adds only its other attributes, leaving
                        // the outer style in place.
                        if (nested.getAttribute(HTML.Attribute.STYLE) == null) {
                            spanSet.addAttributes(nested);
                            break l31;
                        }
                        // The joined STYLE is stored after the merge so the nested STYLE cannot
                        // overwrite it.
                        String combined = new StringBuffer().append(style).append("").append((String) nested.getAttribute(HTML.Attribute.STYLE)).toString();
                        spanSet.addAttributes(nested);
                        spanSet.addAttribute(HTML.Attribute.STYLE, combined.trim());
                    }
                    if (_flag != 0)
                        spanSet.addAttributes(nested);
                }
                target.addAttribute(HTML.Tag.SPAN, spanSet);
                if (_flag == 0)
                    return target;
            }
            // A content run without a SPAN set has no SPAN written at all; the style goes into the
            // FONT set instead.
            existing = target.getAttribute(HTML.Tag.FONT);
        }
        // The cast needs any existing FONT value to be a MutableAttributeSet; with none, a new set
        // is made.
        MutableAttributeSet fontSet = (MutableAttributeSet) existing;
        MutableAttributeSet holder = fontSet;
        if (_flag == 0) {
            if (holder == null)
                fontSet = new SimpleAttributeSet();
            // Adding spanSet puts its single STYLE entry into the FONT set next to any FACE, COLOR
            // or SIZE. Example: a run with a font-family and one leftover generic property ends
            // with one FONT set holding both FACE and STYLE.
            fontSet.addAttributes(spanSet);
            holder = target;
        }
        // Storing the set under FONT attaches a newly made one to target.
        holder.addAttribute(HTML.Tag.FONT, fontSet);
        return target;
    }

    /**
     * Static conversion that keeps HTML-level formatting. font-family, font-size and color go into
     * a FONT set through applyFontAttribute, or the source's own FONT set is carried over; weight,
     * style, decoration and vertical alignment become tags; other properties are joined into a
     * style string written on target and, when present, on its SPAN set. It uses no document or
     * instance state, and fills and returns target.
     */
    public static MutableAttributeSet addStyleSpan(AttributeSet source, MutableAttributeSet target)
    {
        int _flag = EditorUtilities.flowState;
        AttributeSet input = source;
        if (_flag == 0) {
            // A null source returns target unchanged.
            if (input == null)
                return target;
            input = source;
        }
        Enumeration attributeNames = input.getAttributeNames();
        // style is joined with a decoded separator placed only between entries, unlike the
        // instance converters, which put a space in front of each entry.
        String style = "";
        int state;
        while (true) {
            if (attributeNames.hasMoreElements()) {
                Object key = attributeNames.nextElement();
                Object current = key;
                convertKey: {
                    boolean matched;
                    l3: {
                        cssAttribute: {
                            if (_flag == 0) {
                                // Only CSS.Attribute and StyleValue keys take the property path
                                // here. No key is skipped as ExtraStyleValue and StyleKeys is not
                                // consulted.
                                state = current instanceof CSS.Attribute ? 1 : 0;
                                if (_flag != 0)
                                    break;
                                if (state == 0) {
                                    // A key that is neither goes to the String-name check after
                                    // the cssAttribute block.
                                    matched = key instanceof StyleValue;
                                    if (_flag != 0)
                                        break l3;
                                    if (!matched)
                                        break cssAttribute;
                                }
                                current = key;
                            }
                            // font-family, font-size and color share one branch: the tests below
                            // jump to the same handling for any of the three.
                            CSS.Attribute cssKey = CSS.Attribute.FONT_FAMILY;
                            l5: {
                                l6: {
                                    fontKeyTest: {
                                        if (_flag == 0) {
                                            if (current == cssKey)
                                                break fontKeyTest;
                                            current = key;
                                            cssKey = CSS.Attribute.FONT_SIZE;
                                        }
                                        if (_flag == 0) {
                                            if (current == cssKey)
                                                break fontKeyTest;
                                            current = key;
                                            cssKey = CSS.Attribute.COLOR;
                                        }
                                        if (_flag != 0)
                                            break l5;
                                        if (current != cssKey)
                                            break l6;
                                    }
                                    Object nameValue = source;
                                    if (_flag == 0) {
                                        if (nameValue == null)
                                            break convertKey;
                                        // A source whose NameAttribute is an HTML.UnknownTag drops
                                        // these three properties without effect.
                                        nameValue = source.getAttribute(StyleConstants.NameAttribute);
                                    }
                                    // Only the element's own name is tested; the property value
                                    // itself is not examined here.
                                    boolean check = nameValue instanceof HTML.UnknownTag;
                                    Object fontValue;
                                    l8: {
                                        l9: {
                                            Object other;
                                            l10: {
                                                if (_flag == 0) {
                                                    if (check)
                                                        break convertKey;
                                                    other = source;
                                                    if (_flag != 0)
                                                        break l10;
                                                    // When the same key and value also appear inside
                                                    // source's SPAN, custom primary tag or A set and
                                                    // source has a FONT set, that FONT set is stored on
                                                    // target as is instead of being rebuilt.
                                                    check = isAttributeInTags((AttributeSet) other, key);
                                                }
                                                if (check) {
                                                    // The FONT lookup happens only when
                                                    // isAttributeInTags found a match.
                                                    fontValue = source.getAttribute(HTML.Tag.FONT);
                                                    if (_flag != 0)
                                                        break l8;
                                                    if (fontValue != null)
                                                        break l9;
                                                }
                                                other = key;
                                            }
                                            // Every other case, including a match without a FONT
                                            // set, adds the property to target's FONT set through
                                            // applyFontAttribute, which creates that set if
                                            // needed.
                                            applyFontAttribute((CSS.Attribute) other, source, target);
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        fontValue = source.getAttribute(HTML.Tag.FONT);
                                    }
                                    if (_flag == 0) {
                                        if (fontValue != null) {
                                            // The source's FONT value is placed on target under
                                            // FONT, replacing any FONT set already there,
                                            // including one that applyFontAttribute filled for an
                                            // earlier key.
                                            target.addAttribute(HTML.Tag.FONT, source.getAttribute(HTML.Tag.FONT));
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        fontValue = source.getAttribute(HTML.Tag.SPAN);
                                    }
                                    MutableAttributeSet spanCopy = (MutableAttributeSet) ((AttributeSet) fontValue).copyAttributes();
                                    spanCopy.addAttribute(key, source.getAttribute(key));
                                    Object existing = target.getAttribute(HTML.Tag.SPAN);
                                    if (_flag == 0) {
                                        if (existing == null) {
                                            target.addAttribute(HTML.Tag.SPAN, spanCopy);
                                            if (_flag != 0) {
                                                existing = target.getAttribute(HTML.Tag.SPAN);
                                                spanCopy.addAttributes((MutableAttributeSet) existing);
                                                target.addAttribute(HTML.Tag.SPAN, spanCopy);
                                            }
                                        } else {
                                            existing = target.getAttribute(HTML.Tag.SPAN);
                                            spanCopy.addAttributes((MutableAttributeSet) existing);
                                            target.addAttribute(HTML.Tag.SPAN, spanCopy);
                                        }
                                    } else {
                                        spanCopy.addAttributes((MutableAttributeSet) existing);
                                        target.addAttribute(HTML.Tag.SPAN, spanCopy);
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                current = key;
                                cssKey = CSS.Attribute.FONT_WEIGHT;
                            }
                            if (_flag == 0) {
                                if (current == cssKey) {
                                    // A null weight writes nothing. Any other weight whose text
                                    // differs from the decoded constant adds B.
                                    Object weight = source.getAttribute(CSS.Attribute.FONT_WEIGHT);
                                    Object other = weight;
                                    l11: {
                                        if (_flag == 0) {
                                            if (other == null)
                                                break l11;
                                            other = weight;
                                        }
                                        // Nothing reaches the style string from font-weight in
                                        // this method, so a weight equal to the constant is simply
                                        // dropped.
                                        if (!other.toString().equals(decodeString("")))
                                            addAttributeIfAbsent(target, HTML.Tag.B, SimpleAttributeSet.EMPTY);
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                current = key;
                                cssKey = CSS.Attribute.FONT_STYLE;
                            }
                            if (_flag == 0) {
                                if (current == cssKey) {
                                    if (source.getAttribute(key).toString().indexOf(decodeString("")) >= 0)
                                        addAttributeIfAbsent(target, HTML.Tag.I, SimpleAttributeSet.EMPTY);
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                current = key;
                                cssKey = CSS.Attribute.TEXT_DECORATION;
                            }
                            if (_flag == 0) {
                                if (current == cssKey) {
                                    // text-decoration can only add U and STRIKE here; no part of
                                    // the value reaches the style string.
                                    String text = source.getAttribute(key).toString();
                                    int index = text.indexOf(decodeString(""));
                                    if (_flag == 0) {
                                        if (index >= 0)
                                            addAttributeIfAbsent(target, HTML.Tag.U, SimpleAttributeSet.EMPTY);
                                        index = text.indexOf(decodeString(""));
                                    }
                                    // STRIKE is tested independently of U, so one value can add
                                    // both.
                                    if (index >= 0)
                                        addAttributeIfAbsent(target, HTML.Tag.STRIKE, SimpleAttributeSet.EMPTY);
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                current = key;
                                cssKey = CSS.Attribute.VERTICAL_ALIGN;
                            }
                            l12: {
                                if (_flag == 0) {
                                    if (current == cssKey) {
                                        String text = source.getAttribute(key).toString();
                                        // vertical-align adds SUP and/or SUB and writes nothing to
                                        // style.
                                        int index = text.indexOf(decodeString(""));
                                        if (_flag == 0) {
                                            if (index >= 0)
                                                addAttributeIfAbsent(target, HTML.Tag.SUP, SimpleAttributeSet.EMPTY);
                                            index = text.indexOf(decodeString(""));
                                        }
                                        if (index >= 0)
                                            addAttributeIfAbsent(target, HTML.Tag.SUB, SimpleAttributeSet.EMPTY);
                                        if (_flag == 0)
                                            break convertKey;
                                    }
                                    current = key;
                                    if (_flag != 0)
                                        break l12;
                                    cssKey = CSS.Attribute.TEXT_ALIGN;
                                }
                                AttributeSet lookup;
                                Object lookupKey;
                                // text-align becomes an align attribute only when source defines
                                // HTML align, and an existing align on target is kept.
                                if (current == cssKey) {
                                    lookup = source;
                                    lookupKey = HTML.Attribute.ALIGN;
                                    if (_flag == 0) {
                                        if (lookup.isDefined(lookupKey)) {
                                            // Without HTML align, text-align is joined into the
                                            // style string like any other property.
                                            addAttributeIfAbsent(target, HTML.Attribute.ALIGN, source.getAttribute(key).toString());
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        lookup = source;
                                        lookupKey = key;
                                    }
                                } else {
                                    lookup = source;
                                    lookupKey = key;
                                }
                                current = lookup.getAttribute(lookupKey);
                            }
                            // The generic path skips a property whose value is null.
                            if (_flag == 0) {
                                if (current == null)
                                    break convertKey;
                                current = source.getAttribute(key);
                            }
                            Object text = current.toString();
                            if (_flag == 0) {
                                if (text == null)
                                    break convertKey;
                                // text now holds the style built so far, and the separator is
                                // added only when that is non-empty, so the string never starts
                                // with it.
                                text = style;
                            }
                            if (_flag == 0) {
                                // Example: after one entry, the next property adds the separator,
                                // then its key, a decoded piece and its value; the first entry has
                                // no separator before it.
                                if (((String) text).length() > 0)
                                    style = new StringBuffer().append(style).append(decodeString("")).toString();
                                text = source.getAttribute(key);
                            }
                            if (text == null)
                                break convertKey;
                            // Entries are written as key, decoded piece, value, in enumeration
                            // order.
                            style = new StringBuffer().append(style).append(key).append(decodeString("")).append(source.getAttribute(key)).toString();
                            if (_flag == 0)
                                break convertKey;
                        }
                        // A non-property key whose text equals the decoded name, ignoring case, is
                        // joined into the style string in the same way as a generic property.
                        matched = key.toString().equalsIgnoreCase(decodeString(""));
                    }
                    Object probe;
                    l13: {
                        if (_flag == 0) {
                            if (matched) {
                                // Same separator rule: added only when style already holds an
                                // entry.
                                Object other = style;
                                if (_flag == 0) {
                                    if (((String) other).length() > 0)
                                        style = new StringBuffer().append(style).append(decodeString("")).toString();
                                    other = source.getAttribute(key);
                                }
                                if (other == null)
                                    break convertKey;
                                style = new StringBuffer().append(style).append(key).append(decodeString("")).append(source.getAttribute(key)).toString();
                                if (_flag == 0)
                                    break convertKey;
                            }
                            probe = key;
                            if (_flag != 0)
                                break l13;
                            // HTML.Tag keys whose value is an attribute set are the next case;
                            // everything else falls to the plain copy at the end.
                            matched = probe instanceof HTML.Tag;
                        }
                        if (matched) {
                            probe = source.getAttribute(key);
                            if (_flag == 0) {
                                if (probe instanceof AttributeSet) {
                                    probe = key;
                                    if (_flag == 0) {
                                        // A FONT set is carried over as is, except when the
                                        // element itself is SCRIPT, COMMENT or an unknown tag.
                                        if (probe == HTML.Tag.FONT) {
                                            // The element's own NameAttribute is what is tested,
                                            // not anything inside the FONT set.
                                            Object name = source.getAttribute(StyleConstants.NameAttribute);
                                            HTML.Tag tag = HTML.Tag.SCRIPT;
                                            Object other;
                                            l14: {
                                                if (_flag == 0) {
                                                    if (name == tag)
                                                        break convertKey;
                                                    other = source;
                                                    if (_flag != 0)
                                                        break l14;
                                                    name = ((AttributeSet) other).getAttribute(StyleConstants.NameAttribute);
                                                    tag = HTML.Tag.COMMENT;
                                                }
                                                if (name == tag)
                                                    break convertKey;
                                                other = source;
                                            }
                                            if (_flag == 0) {
                                                if (other == null)
                                                    break convertKey;
                                                other = source.getAttribute(StyleConstants.NameAttribute);
                                            }
                                            // An unknown-tag element keeps no FONT set, matching
                                            // the earlier rule that drops font properties for such
                                            // elements.
                                            if (other instanceof HTML.UnknownTag)
                                                break convertKey;
                                            // The FONT value goes to target without changes and
                                            // replaces any FONT set already there.
                                            target.addAttribute(HTML.Tag.FONT, source.getAttribute(key));
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        probe = source.getAttribute(key);
                                    }
                                } else {
                                    probe = source.getAttribute(key);
                                }
                            }
                        } else {
                            probe = source.getAttribute(key);
                        }
                    }
                    if (_flag == 0) {
                        if (probe == null)
                            break convertKey;
                        probe = source.getAttribute(key);
                    }
                    // Every other key with a non-null value, including other tag sets, is copied
                    // to target unchanged.
                    if (probe.toString() != null)
                        target.addAttribute(key, source.getAttribute(key));
                }
                if (_flag == 0)
                    continue;
            }
            // From here state is the length of the joined style string.
            state = style.length();
            break;
        }
        Object spanValue;
        l15: {
            if (_flag == 0) {
                // No collected style: target is returned with only tags, FONT data and copied
                // keys.
                if (state <= 0)
                    return target;
                spanValue = source;
                if (_flag != 0)
                    break l15;
                // A SCRIPT element gets no style at all, even when properties were collected.
                state = EditorUtilities.isTag((AttributeSet) spanValue, HTML.Tag.SCRIPT) ? 1 : 0;
            }
            if (state != 0)
                return target;
            // The style is written untrimmed on target itself in every remaining case.
            target.addAttribute(HTML.Attribute.STYLE, style);
            spanValue = target.getAttribute(HTML.Tag.SPAN);
        }
        l16: {
            if (_flag == 0) {
                // If target already has a SPAN entry that is a MutableAttributeSet, the same
                // string is written into it as well and the method returns.
                if (spanValue != null) {
                    spanValue = target.getAttribute(HTML.Tag.SPAN);
                    if (_flag != 0)
                        break l16;
                    // A SPAN value that is not mutable is left as it is, and target keeps only the
                    // element-level style.
                    if (spanValue instanceof MutableAttributeSet) {
                        ((MutableAttributeSet) target.getAttribute(HTML.Tag.SPAN)).addAttribute(HTML.Attribute.STYLE, style);
                        if (_flag == 0)
                            return target;
                    }
                }
                if (_flag != 0)
                    return target;
                spanValue = target.getAttribute(HTML.Tag.SPAN);
            }
        }
        if (spanValue == null) {
            if (_flag != 0)
                return target;
            // With no SPAN on target, a target that EditorUtilities.isTag reports as CONTENT also
            // gets a new SPAN set holding the same style; other targets keep only the
            // element-level STYLE.
            if (EditorUtilities.isTag(target, HTML.Tag.CONTENT)) {
                // The new span set holds only the style string.
                SimpleAttributeSet spanSet = new SimpleAttributeSet();
                spanSet.addAttribute(HTML.Attribute.STYLE, style);
                target.addAttribute(HTML.Tag.SPAN, spanSet);
            }
        }
        return target;
    }

    /**
     * Writes one font property of source into the FONT set on target, creating and attaching an
     * empty set first if there is none, so target gains a FONT entry even when nothing else is
     * written. Family sets FACE, color sets COLOR, background-color is kept under its CSS key, and
     * font-size is split between the SIZE attribute and the set's own STYLE. Its only caller in
     * this class passes family, size or color.
     */
    private static void applyFontAttribute(CSS.Attribute attribute, AttributeSet source, MutableAttributeSet target)
    {
        int _flag = EditorUtilities.flowState;
        // The cast needs any existing FONT value on target to be a MutableAttributeSet; all
        // changes below go straight into that set.
        MutableAttributeSet fontSet = (MutableAttributeSet) target.getAttribute(HTML.Tag.FONT);
        Object value = fontSet;
        if (_flag == 0) {
            if (value == null) {
                // A new set is attached before it is filled, so later writes to fontSet show up on
                // target without another store.
                fontSet = new SimpleAttributeSet();
                target.addAttribute(HTML.Tag.FONT, fontSet);
            }
            // The property value has to be non-null: toString is called on it below without a
            // check.
            value = source.getAttribute(attribute);
        }
        String text = value.toString();
        Object current = attribute;
        CSS.Attribute cssKey = CSS.Attribute.FONT_FAMILY;
        l1: {
            applyAttribute: {
                if (_flag == 0) {
                    if (current == cssKey) {
                        // FACE replaces any face already in the set.
                        fontSet.addAttribute(HTML.Attribute.FACE, text);
                        if (_flag == 0)
                            break applyAttribute;
                    }
                    current = attribute;
                    cssKey = CSS.Attribute.FONT_SIZE;
                }
                if (_flag == 0) {
                    if (current == cssKey) {
                        // For font-size, a value ending with one of the first two decoded
                        // suffixes, or passing the later suffix and constant tests, skips numeric
                        // parsing and goes into the set's STYLE string.
                        boolean noFirstSuffix = text.endsWith(decodeString(""));
                        if (_flag == 0)
                            noFirstSuffix = !noFirstSuffix;
                        boolean noSecondSuffix = text.endsWith(decodeString(""));
                        if (_flag == 0)
                            noSecondSuffix = !noSecondSuffix;
                        // matched is true only when neither of the first two suffixes is present;
                        // false jumps to the STYLE handling after sizeChecks.
                        boolean matched = noFirstSuffix & noSecondSuffix;
                        MutableAttributeSet styleTarget;
                        HTML.Attribute styleKey;
                        l3: {
                            Object probe;
                            existingStyle: {
                                sizeChecks: {
                                    if (_flag == 0) {
                                        if (!matched)
                                            break sizeChecks;
                                        probe = text;
                                        if (_flag != 0)
                                            break existingStyle;
                                        // A third-suffix match also jumps to the STYLE handling.
                                        matched = ((String) probe).endsWith(decodeString(""));
                                    }
                                    if (!matched) {
                                    probe = text;
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).endsWith("")) {
                                    // The trimmed comparisons that follow send any match to the
                                    // same STYLE handling.
                                    probe = text.trim();
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).equals(decodeString(""))) {
                                    probe = text.trim();
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).equals(decodeString(""))) {
                                    probe = text.trim();
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).equals(decodeString(""))) {
                                    probe = text.trim();
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).equals(decodeString(""))) {
                                    probe = text.trim();
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).equals(decodeString(""))) {
                                    probe = text.trim();
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).equals(decodeString(""))) {
                                    probe = text.trim();
                                    if (_flag != 0)
                                        break existingStyle;
                                    if (!((String) probe).equals(decodeString(""))) {
                                        try {
                                            // Only text that passed no test is parsed; a value
                                            // Float.parseFloat rejects throws and is caught below.
                                            float numericSize = Float.parseFloat(text);
                                            // The size is classified against 8: below gives -1,
                                            // exactly 8 gives 0, above gives 1.
                                            int order = numericSize < 8.0F ? -1 : numericSize == 8.0F ? 0 : 1;
                                            l6: {
                                                if (_flag == 0) {
                                                    if (order >= 0)
                                                        break l6;
                                                    // Below 8, the text of fontSizeMode chooses between
                                                    // an index and the raw text. Example: "6" with a
                                                    // matching mode stores sizeIndexOrLength(6.0) as
                                                    // SIZE; otherwise SIZE is the text "6".
                                                    order = HTMLEditor.fontSizeMode.startsWith(decodeString("")) ? 1 : 0;
                                                }
                                                if (order != 0) {
                                                    // The text is parsed a second time for the index;
                                                    // the result goes into SIZE as a string.
                                                    fontSet.addAttribute(HTML.Attribute.SIZE, new StringBuffer().append(HtmlStyleSheet.sizeIndexOrLength(Float.parseFloat(text))).append("").toString());
                                                    if (_flag == 0)
                                                        break applyAttribute;
                                                }
                                                // The raw text is stored as SIZE when the mode does
                                                // not match.
                                                fontSet.addAttribute(HTML.Attribute.SIZE, text);
                                                if (_flag == 0)
                                                    break applyAttribute;
                                            }
                                            // Sizes of 8 and above go to the FONT set's STYLE
                                            // string instead of SIZE. Example: "12" gives order 1
                                            // and ends up here.
                                            MutableAttributeSet styleHolder = fontSet;
                                            HTML.Attribute styleAttribute = HTML.Attribute.STYLE;
                                            if (_flag == 0) {
                                                // An existing STYLE is extended; otherwise a new one
                                                // is created at the end of this block.
                                                if (styleHolder.getAttribute(styleAttribute) != null) {
                                                    styleHolder = fontSet;
                                                    styleAttribute = HTML.Attribute.STYLE;
                                                    if (_flag == 0) {
                                                        if (styleHolder.isDefined(styleAttribute)) {
                                                            String existing = fontSet.getAttribute(HTML.Attribute.STYLE).toString();
                                                            MutableAttributeSet updated = fontSet;
                                                            HTML.Attribute updatedKey = HTML.Attribute.STYLE;
                                                            // combined starts as the trimmed existing style, but
                                                            // both arms below build from the untrimmed existing
                                                            // text.
                                                            String combined = existing.trim();
                                                            if (_flag == 0) {
                                                                // Each arm appends the existing style, a decoded
                                                                // piece, the size text and another decoded piece;
                                                                // the test only chooses which decoded pieces are
                                                                // used.
                                                                combined = combined.endsWith("")
                                                                        ? new StringBuffer().append(existing).append(decodeString("")).append(text).append(decodeString("")).toString()
                                                                        : new StringBuffer().append(existing).append(decodeString("")).append(text).append(decodeString("")).toString();
                                                            }
                                                            // The numeric size is appended without checking
                                                            // whether the same size is already in the style, so
                                                            // repeated calls add it again.
                                                            updated.addAttribute(updatedKey, combined);
                                                            if (_flag == 0)
                                                                break applyAttribute;
                                                        }
                                                        styleHolder = fontSet;
                                                        styleAttribute = HTML.Attribute.STYLE;
                                                    }
                                                } else {
                                                    styleHolder = fontSet;
                                                    styleAttribute = HTML.Attribute.STYLE;
                                                }
                                            }
                                            // A set without STYLE gets one made of the size text
                                            // wrapped in decoded pieces.
                                            styleHolder.addAttribute(styleAttribute, new StringBuffer().append(decodeString("")).append(text).append(decodeString("")).toString());
                                            break applyAttribute;
                                        } catch (Throwable error) {
                                            if (_flag == 0)
                                                break applyAttribute;
                                        }
                                    }
                                    }
                                    }
                                    }
                                    }
                                    }
                                    }
                                    }
                                    }
                                }
                                // Values that passed a suffix or constant test are added to the
                                // FONT set's STYLE string.
                                styleTarget = fontSet;
                                styleKey = HTML.Attribute.STYLE;
                                if (_flag != 0)
                                    break l3;
                                probe = styleTarget.getAttribute(styleKey);
                            }
                            // With an existing STYLE, the value is appended only when the decoded
                            // prefix followed by the value text is not already present, so
                            // repeated calls do not duplicate it.
                            if (probe != null) {
                                styleTarget = fontSet;
                                styleKey = HTML.Attribute.STYLE;
                                if (_flag == 0) {
                                    if (styleTarget.isDefined(styleKey)) {
                                        String existing = fontSet.getAttribute(HTML.Attribute.STYLE).toString();
                                        // indexOf returning -1 means the prefixed value does not
                                        // yet occur anywhere in the style text.
                                        if (existing.indexOf(new StringBuffer().append(decodeString("")).append(text).toString()) == -1) {
                                            MutableAttributeSet updated = fontSet;
                                            HTML.Attribute updatedKey = HTML.Attribute.STYLE;
                                            String combined = existing.trim();
                                            if (_flag == 0) {
                                                // Both arms append a decoded piece and the value
                                                // text to the untrimmed existing style; the test
                                                // only chooses the decoded piece.
                                                combined = combined.endsWith("")
                                                        ? new StringBuffer().append(existing).append(decodeString("")).append(text).toString()
                                                        : new StringBuffer().append(existing).append(decodeString("")).append(text).toString();
                                            }
                                            // The extended style replaces the old STYLE value in
                                            // the set.
                                            updated.addAttribute(updatedKey, combined);
                                        }
                                        if (_flag == 0)
                                            break applyAttribute;
                                    }
                                    styleTarget = fontSet;
                                    styleKey = HTML.Attribute.STYLE;
                                }
                            } else {
                                styleTarget = fontSet;
                                styleKey = HTML.Attribute.STYLE;
                            }
                        }
                        // No STYLE yet: the prefixed value becomes the whole style.
                        styleTarget.addAttribute(styleKey, new StringBuffer().append(decodeString("")).append(text).toString());
                        if (_flag == 0)
                            break applyAttribute;
                    }
                    current = attribute;
                    cssKey = CSS.Attribute.COLOR;
                }
                if (_flag == 0) {
                    if (current == cssKey) {
                        // COLOR replaces any color already in the set; the text is stored as
                        // given.
                        fontSet.addAttribute(HTML.Attribute.COLOR, text);
                        if (_flag == 0)
                            break applyAttribute;
                    }
                    current = attribute;
                    if (_flag != 0)
                        break l1;
                    cssKey = CSS.Attribute.BACKGROUND_COLOR;
                }
                // background-color is stored under its CSS key inside the FONT set, not as an HTML
                // attribute.
                if (current == cssKey)
                    fontSet.addAttribute(CSS.Attribute.BACKGROUND_COLOR, text);
            }
            // After any property, including a font-size that failed to parse, source's FONT set is
            // checked for the custom font attribute.
            current = source.getAttribute(HTML.Tag.FONT);
        }
        if (_flag == 0) {
            if (current == null)
                return;
            // The cast needs source's FONT value to be an AttributeSet.
            current = ((AttributeSet) source.getAttribute(HTML.Tag.FONT)).getAttribute(EditorDocument.customFontAttribute);
        }
        // A custom font value is copied into target's FONT set, so it travels with the rebuilt
        // font data.
        if (current != null)
            fontSet.addAttribute(EditorDocument.customFontAttribute, ((AttributeSet) source.getAttribute(HTML.Tag.FONT)).getAttribute(EditorDocument.customFontAttribute));
    }

    /**
     * Style-only mode. The key walk matches convertToSpan, but no property becomes a tag or align
     * attribute: font-size gets the same suffix and constant tests and every other non-empty
     * property goes into the style string. FONT, B, I, U and other keys are handled as in span
     * mode, and placement on the element or in a SPAN set is the same, with nested SPAN sets
     * converted through convertToSpan.
     */
    public MutableAttributeSet convertStyleOnly(AttributeSet source, MutableAttributeSet target)
    {
        int _flag = EditorUtilities.flowState;
        AttributeSet input = source;
        if (_flag == 0) {
            if (input == null)
                return target;
            input = source;
        }
        // Keys are visited in enumeration order, which sets the order of entries in the style
        // string.
        Enumeration attributeNames = input.getAttributeNames();
        String style = "";
        int state;
        while (true) {
            if (attributeNames.hasMoreElements()) {
                Object key = attributeNames.nextElement();
                // ExtraStyleValue keys are skipped, as in the other instance converters.
                state = key instanceof ExtraStyleValue ? 1 : 0;
                if (_flag != 0)
                    break;
                convertKey: {
                    Object current;
                    l3: {
                        cssAttribute: {
                            Object probe;
                            classifyKey: {
                                if (_flag == 0) {
                                    if (state != 0)
                                        continue;
                                    probe = key;
                                    if (_flag != 0)
                                        break classifyKey;
                                    state = probe instanceof CSS.Attribute ? 1 : 0;
                                }
                                if (state == 0) {
                                    probe = key;
                                    if (_flag == 0) {
                                        if (!(probe instanceof StyleValue)) {
                                            current = key;
                                            if (_flag != 0)
                                                break l3;
                                            // Keys that are not CSS attributes, StyleValues or
                                            // recognised by StyleKeys skip to the tag handling.
                                            if (!StyleKeys.isStyleKey(current))
                                                break cssAttribute;
                                        }
                                        probe = key;
                                    }
                                } else {
                                    probe = key;
                                }
                            }
                            if (_flag == 0) {
                                // font-size is the only property with special treatment here; a
                                // null value writes nothing.
                                if (probe == CSS.Attribute.FONT_SIZE) {
                                    Object sizeValue = source.getAttribute(key);
                                    if (_flag == 0) {
                                        if (sizeValue == null)
                                            break convertKey;
                                        sizeValue = source.getAttribute(key);
                                    }
                                    // The same suffix and trimmed-constant tests as span mode
                                    // decide between writing the text as given and writing a
                                    // computed size.
                                    String text = sizeValue.toString();
                                    boolean noFirstSuffix = text.endsWith(decodeString(""));
                                    if (_flag == 0)
                                        noFirstSuffix = !noFirstSuffix;
                                    boolean noSecondSuffix = text.endsWith(decodeString(""));
                                    if (_flag == 0)
                                        noSecondSuffix = !noSecondSuffix;
                                    boolean matched = noFirstSuffix & noSecondSuffix;
                                    fontSize: {
                                        String result;
                                        sizeAsWritten: {
                                            sizeChecks: {
                                                if (_flag == 0) {
                                                    if (!matched)
                                                        break sizeChecks;
                                                    result = text;
                                                    if (_flag != 0)
                                                        break sizeAsWritten;
                                                    // A third-suffix match keeps the value as written.
                                                    matched = result.endsWith(decodeString(""));
                                                }
                                                if (!matched) {
                                                result = text;
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.endsWith(decodeString(""))) {
                                                result = text;
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.endsWith("")) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                result = text.trim();
                                                if (_flag != 0)
                                                    break sizeAsWritten;
                                                if (!result.equals(decodeString(""))) {
                                                    // A value that passed no test is replaced by
                                                    // getFont(source).getSize(), laid out according to
                                                    // fontSizeMode.
                                                    String sizeMode = HTMLEditor.fontSizeMode;
                                                    if (_flag == 0) {
                                                        if (sizeMode.startsWith(decodeString(""))) {
                                                            style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                            if (_flag == 0)
                                                                break fontSize;
                                                        }
                                                        sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                    }
                                                    style = sizeMode;
                                                    if (_flag == 0)
                                                        break fontSize;
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                            }
                                            // As-written append after a decoded piece.
                                            result = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                        }
                                        style = result;
                                    }
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                // Every other property, including weight, style, decoration,
                                // vertical-align and text-align, takes the generic path here
                                // instead of becoming a tag or attribute.
                                probe = source.getAttribute(key);
                            }
                            if (_flag == 0) {
                                if (probe == null)
                                    break convertKey;
                                probe = source.getAttribute(key);
                            }
                            // A null value was skipped just above; a value with empty text is
                            // skipped next.
                            String text = probe.toString();
                            if (_flag == 0) {
                                if (text == null)
                                    break convertKey;
                                text = source.getAttribute(key).toString();
                            }
                            if (_flag == 0) {
                                // Empty value text adds nothing.
                                if (text.equals(""))
                                    break convertKey;
                                // A non-empty value is appended as a space, the key and the value.
                                text = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                            }
                            style = text;
                            if (_flag == 0)
                                break convertKey;
                        }
                        current = key;
                    }
                    // FONT handling matches span mode: CSS entries feed the style string, HTML
                    // color, size, face and the custom font attribute are dropped, and any other
                    // entries form a new FONT set when non-empty.
                    HTML.Tag tag = HTML.Tag.FONT;
                    fontTag: {
                        if (_flag == 0) {
                            if (current == tag) {
                                current = source.getAttribute(key);
                                if (_flag == 0) {
                                    if (current != null) {
                                        current = source.getAttribute(key);
                                        if (_flag == 0) {
                                            // The source FONT set is read only; the surviving
                                            // entries go into a fresh set.
                                            if (current instanceof AttributeSet) {
                                                AttributeSet fontAttributes = (AttributeSet) source.getAttribute(key);
                                                SimpleAttributeSet fontCopy = new SimpleAttributeSet();
                                                Enumeration fontNames = fontAttributes.getAttributeNames();
                                                while (true) {
                                                    l11: {
                                                        boolean matched;
                                                        MutableAttributeSet holder;
                                                        l12: {
                                                            if (fontNames.hasMoreElements()) {
                                                                Object fontKey = fontNames.nextElement();
                                                                matched = key instanceof ExtraStyleValue;
                                                                if (_flag != 0)
                                                                    break l12;
                                                                convertFontKey: {
                                                                    Object other;
                                                                    l14: {
                                                                        l15: {
                                                                            Object candidate;
                                                                            l16: {
                                                                                if (_flag == 0) {
                                                                                    if (matched)
                                                                                        continue;
                                                                                    candidate = fontKey;
                                                                                    if (_flag != 0)
                                                                                        break l16;
                                                                                    matched = candidate instanceof CSS.Attribute;
                                                                                }
                                                                                if (!matched) {
                                                                                    other = key;
                                                                                    if (_flag != 0)
                                                                                        break l14;
                                                                                    if (!(other instanceof StyleValue))
                                                                                        break l15;
                                                                                }
                                                                                candidate = fontKey;
                                                                            }
                                                                            l17: {
                                                                                if (_flag == 0) {
                                                                                    // Inside FONT, font-size is sized from the FONT set
                                                                                    // itself through getFont(fontAttributes).
                                                                                    if (candidate != CSS.Attribute.FONT_SIZE)
                                                                                        break l17;
                                                                                    candidate = fontAttributes.getAttribute(fontKey);
                                                                                }
                                                                                if (_flag == 0) {
                                                                                    if (candidate == null)
                                                                                        break convertFontKey;
                                                                                    candidate = fontAttributes.getAttribute(fontKey);
                                                                                }
                                                                                String text = candidate.toString();
                                                                                boolean noFirstSuffix = text.endsWith(decodeString(""));
                                                                                if (_flag == 0)
                                                                                    noFirstSuffix = !noFirstSuffix;
                                                                                boolean noSecondSuffix = text.endsWith(decodeString(""));
                                                                                if (_flag == 0)
                                                                                    noSecondSuffix = !noSecondSuffix;
                                                                                boolean sizeMatched = noFirstSuffix & noSecondSuffix;
                                                                                fontSize: {
                                                                                    String result;
                                                                                    sizeAsWritten: {
                                                                                        sizeChecks: {
                                                                                            if (_flag == 0) {
                                                                                                if (!sizeMatched)
                                                                                                    break sizeChecks;
                                                                                                result = text;
                                                                                                if (_flag != 0)
                                                                                                    break sizeAsWritten;
                                                                                                sizeMatched = result.endsWith(decodeString(""));
                                                                                            }
                                                                                            if (!sizeMatched) {
                                                                                            result = text;
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.endsWith("")) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                            result = text.trim();
                                                                                            if (_flag != 0)
                                                                                                break sizeAsWritten;
                                                                                            if (!result.equals(decodeString(""))) {
                                                                                                String sizeMode = HTMLEditor.fontSizeMode;
                                                                                                if (_flag == 0) {
                                                                                                    if (sizeMode.startsWith(decodeString(""))) {
                                                                                                        // The computed size for a nested value uses the FONT
                                                                                                        // set rather than the whole source.
                                                                                                        style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                                        if (_flag == 0)
                                                                                                            break fontSize;
                                                                                                    }
                                                                                                    sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                                }
                                                                                                style = sizeMode;
                                                                                                if (_flag == 0)
                                                                                                    break fontSize;
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                            }
                                                                                        }
                                                                                        result = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                                                                    }
                                                                                    style = result;
                                                                                }
                                                                                if (_flag == 0)
                                                                                    break convertFontKey;
                                                                            }
                                                                            style = new StringBuffer().append(style).append(" ").append(fontKey).append("").append(fontAttributes.getAttribute(fontKey)).append("").toString();
                                                                            if (_flag == 0)
                                                                                break convertFontKey;
                                                                        }
                                                                        other = fontKey;
                                                                    }
                                                                    // Identity tests against the HTML font attributes
                                                                    // and EditorDocument.customFontAttribute decide
                                                                    // which FONT entries are dropped.
                                                                    Object candidate = HTML.Attribute.COLOR;
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = HTML.Attribute.SIZE;
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = HTML.Attribute.FACE;
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (other == candidate)
                                                                            break convertFontKey;
                                                                        other = fontKey;
                                                                        candidate = EditorDocument.customFontAttribute;
                                                                    }
                                                                    if (other != candidate)
                                                                        fontCopy.addAttribute(fontKey, fontAttributes.getAttribute(fontKey));
                                                                }
                                                                if (_flag == 0)
                                                                    continue;
                                                            }
                                                            holder = fontCopy;
                                                            if (_flag != 0) {
                                                                holder.addAttribute(HTML.Tag.FONT, fontCopy);
                                                                break l11;
                                                            }
                                                            // An empty rebuilt FONT set is not stored.
                                                            matched = ((SimpleAttributeSet) holder).isEmpty();
                                                        }
                                                        if (!matched) {
                                                            holder = target;
                                                            holder.addAttribute(HTML.Tag.FONT, fontCopy);
                                                        }
                                                    }
                                                    if (_flag != 0)
                                                        break;
                                                    break convertKey;
                                                }
                                            }
                                            current = key;
                                        }
                                    } else {
                                        current = key;
                                    }
                                }
                            } else {
                                current = key;
                            }
                            if (_flag != 0)
                                break fontTag;
                            tag = HTML.Tag.B;
                        }
                        if (current != tag) {
                            current = key;
                            if (_flag == 0) {
                                if (current != HTML.Tag.I) {
                                    current = key;
                                    if (_flag == 0) {
                                        if (current != HTML.Tag.U) {
                                            // StyleValue keys and the two decoded names are
                                            // dropped here.
                                            boolean matched = key instanceof StyleValue;
                                            if (_flag == 0) {
                                                if (matched)
                                                    break convertKey;
                                                matched = key instanceof String;
                                            }
                                            l21: {
                                                if (_flag == 0) {
                                                    if (!matched)
                                                        break l21;
                                                    matched = key.toString().equalsIgnoreCase(decodeString(""));
                                                }
                                                if (_flag == 0) {
                                                    if (matched)
                                                        break convertKey;
                                                    matched = key.toString().equalsIgnoreCase(decodeString(""));
                                                }
                                                if (matched)
                                                    break convertKey;
                                            }
                                            // The copy keeps the source value object under the
                                            // same key.
                                            target.addAttribute(key, source.getAttribute(key));
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        current = source.getAttribute(key);
                                    }
                                } else {
                                    current = source.getAttribute(key);
                                }
                            }
                        } else {
                            current = source.getAttribute(key);
                        }
                    }
                    if (_flag == 0) {
                        if (current == null)
                            break convertKey;
                        current = source.getAttribute(key);
                    }
                    int count = current instanceof AttributeSet ? 1 : 0;
                    if (_flag == 0) {
                        if (count == 0)
                            break convertKey;
                        count = ((AttributeSet) source.getAttribute(key)).getAttributeCount();
                    }
                    if (count > 0)
                        target.addAttribute(key, source.getAttribute(key));
                }
                if (_flag == 0)
                    continue;
            }
            // From here state is the length of the style string.
            state = style.length();
            break;
        }
        l22: {
            AttributeSet lookup;
            HTML.Tag tag;
            l23: {
                if (_flag == 0) {
                    if (state <= 0)
                        return target;
                    lookup = source;
                    tag = HTML.Tag.CONTENT;
                    if (_flag != 0)
                        break l23;
                    // Content runs get the style in a SPAN set at the end; other elements get it
                    // on themselves.
                    state = EditorUtilities.isTag(lookup, tag) ? 1 : 0;
                }
                if (state != 0)
                    break l22;
                lookup = source;
                tag = HTML.Tag.SPAN;
            }
            // A non-content element keeps its SPAN set converted in span mode, not style-only
            // mode, beside its own STYLE.
            if (lookup.getAttribute(tag) != null) {
                MutableAttributeSet spanCopy = convertToSpan((MutableAttributeSet) source.getAttribute(HTML.Tag.SPAN), new SimpleAttributeSet());
                target.addAttribute(HTML.Tag.SPAN, spanCopy);
                target.addAttribute(HTML.Attribute.STYLE, style.trim());
                if (_flag == 0)
                    return target;
            }
            // Without a SPAN set, blank style text is not written.
            if (style.trim().equals(""))
                return target;
            target.addAttribute(HTML.Attribute.STYLE, style.trim());
            if (_flag == 0)
                return target;
        }
        // Content runs: the style goes into a new SPAN set.
        SimpleAttributeSet spanSet = new SimpleAttributeSet();
        MutableAttributeSet holder = spanSet;
        if (_flag == 0) {
            holder.addAttribute(HTML.Attribute.STYLE, style.trim());
            // A SPAN set in source is converted through convertToSpan and merged. When both
            // strings exist they are joined outer first and trimmed, with the joined STYLE stored
            // after the merge so the nested STYLE cannot replace it.
            if (source.getAttribute(HTML.Tag.SPAN) != null) {
                MutableAttributeSet nested = convertToSpan((MutableAttributeSet) source.getAttribute(HTML.Tag.SPAN), new SimpleAttributeSet());
                l24: {
                    if (_flag == 0) {
                        if (nested.getAttribute(HTML.Attribute.STYLE) == null) {
                            spanSet.addAttributes(nested);
                            break l24;
                        }
                        // The joined string puts this element's entries before the nested ones.
                        String combined = new StringBuffer().append(style).append("").append((String) nested.getAttribute(HTML.Attribute.STYLE)).toString();
                        spanSet.addAttributes(nested);
                        spanSet.addAttribute(HTML.Attribute.STYLE, combined.trim());
                    }
                    if (_flag != 0)
                        spanSet.addAttributes(nested);
                }
                target.addAttribute(HTML.Tag.SPAN, spanSet);
                if (_flag == 0)
                    return target;
            }
            holder = target;
        }
        // With no SPAN in source, target gets a SPAN set holding only the style.
        holder.addAttribute(HTML.Tag.SPAN, spanSet);
        return target;
    }

    private void applySpanStyle(AttributeSet source, MutableAttributeSet target)
    {
        int _flag = EditorUtilities.flowState;
        AttributeSet input = source;
        if (_flag == 0) {
            // A null source leaves target unchanged.
            if (input == null)
                return;
            input = source;
        }
        Enumeration attributeNames = input.getAttributeNames();
        // Entries are added with a leading space, as in the other instance converters; the string
        // is not trimmed here.
        String style = "";
        while (true) {
            // hasMoreElements is read afresh for each key before the inner loop handles it.
            boolean hasMoreElements = attributeNames.hasMoreElements();
            // The inner loop handles one key and then breaks out to the outer loop; it runs on to
            // the span step only when the enumeration is exhausted, and returns from there.
            l1: while (true) {
                int state;
                l2: {
                    if (hasMoreElements) {
                        // Unlike convertToSpan, no key is skipped as ExtraStyleValue and only
                        // CSS.Attribute keys count as properties.
                        Object key = attributeNames.nextElement();
                        Object current = key;
                        convertKey: {
                            if (_flag == 0) {
                                // A non-CSS key goes to the tag handling with current holding the
                                // key.
                                state = current instanceof CSS.Attribute ? 1 : 0;
                                if (_flag != 0)
                                    break l2;
                                if (state != 0) {
                                    Object probe = key;
                                    if (_flag == 0) {
                                        // font-size: the same suffix and trimmed-constant tests
                                        // choose between writing the text as given and writing a
                                        // computed size.
                                        if (probe == CSS.Attribute.FONT_SIZE) {
                                            Object sizeValue = source.getAttribute(key);
                                            if (_flag == 0) {
                                                if (sizeValue == null)
                                                    break convertKey;
                                                sizeValue = source.getAttribute(key);
                                            }
                                            // A null value was skipped just above, so the text
                                            // here is never null.
                                            String text = sizeValue.toString();
                                            boolean noFirstSuffix = text.endsWith(decodeString(""));
                                            if (_flag == 0)
                                                noFirstSuffix = !noFirstSuffix;
                                            boolean noSecondSuffix = text.endsWith(decodeString(""));
                                            if (_flag == 0)
                                                noSecondSuffix = !noSecondSuffix;
                                            boolean matched = noFirstSuffix & noSecondSuffix;
                                            fontSize: {
                                                String result;
                                                sizeAsWritten: {
                                                    sizeChecks: {
                                                        if (_flag == 0) {
                                                            if (!matched)
                                                                break sizeChecks;
                                                            result = text;
                                                            if (_flag != 0)
                                                                break sizeAsWritten;
                                                            matched = result.endsWith(decodeString(""));
                                                        }
                                                        if (!matched) {
                                                        result = text;
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.endsWith(decodeString(""))) {
                                                        result = text;
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.endsWith("")) {
                                                        result = text.trim();
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.equals(decodeString(""))) {
                                                        result = text.trim();
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.equals(decodeString(""))) {
                                                        result = text.trim();
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.equals(decodeString(""))) {
                                                        result = text.trim();
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.equals(decodeString(""))) {
                                                        result = text.trim();
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.equals(decodeString(""))) {
                                                        result = text.trim();
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.equals(decodeString(""))) {
                                                        result = text.trim();
                                                        if (_flag != 0)
                                                            break sizeAsWritten;
                                                        if (!result.equals(decodeString(""))) {
                                                            // Only a value that passed no test is replaced by
                                                            // getFont(source).getSize(), laid out according to
                                                            // fontSizeMode.
                                                            String sizeMode = HTMLEditor.fontSizeMode;
                                                            if (_flag == 0) {
                                                                if (sizeMode.startsWith(decodeString(""))) {
                                                                    style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                                    if (_flag == 0)
                                                                        break fontSize;
                                                                }
                                                                sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(source).getSize()).append(decodeString("")).append("").toString();
                                                            }
                                                            style = sizeMode;
                                                            if (_flag == 0)
                                                                break fontSize;
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                    }
                                                    // As-written append after a decoded piece.
                                                    result = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                                }
                                                style = result;
                                            }
                                            if (_flag == 0)
                                                break convertKey;
                                        }
                                        // Any other CSS property is appended when its value is
                                        // non-null and its text non-empty.
                                        probe = source.getAttribute(key);
                                    }
                                    if (_flag == 0) {
                                        if (probe == null)
                                            break convertKey;
                                        probe = source.getAttribute(key);
                                    }
                                    String text = probe.toString();
                                    if (_flag == 0) {
                                        if (text == null)
                                            break convertKey;
                                        text = source.getAttribute(key).toString();
                                    }
                                    if (_flag == 0) {
                                        // Empty value text adds nothing to style.
                                        if (text.equals(""))
                                            break convertKey;
                                        text = new StringBuffer().append(style).append(" ").append(key).append("").append(source.getAttribute(key)).append("").toString();
                                    }
                                    style = text;
                                    if (_flag == 0)
                                        break convertKey;
                                }
                                current = key;
                            }
                            // FONT with an attribute-set value: only its CSS entries are used, and
                            // the FONT set is neither copied nor rebuilt.
                            HTML.Tag tag = HTML.Tag.FONT;
                            fontTag: {
                                if (_flag == 0) {
                                    if (current == tag) {
                                        current = source.getAttribute(key);
                                        if (_flag == 0) {
                                            if (current != null) {
                                                current = source.getAttribute(key);
                                                if (_flag == 0) {
                                                    // A FONT value that is null or not a set falls
                                                    // through to the plain copy below.
                                                    if (current instanceof AttributeSet) {
                                                        AttributeSet fontAttributes = (AttributeSet) source.getAttribute(key);
                                                        // All of the FONT set's keys are walked, but only
                                                        // CSS ones affect the result.
                                                        Enumeration fontNames = fontAttributes.getAttributeNames();
                                                        while (fontNames.hasMoreElements()) {
                                                            Object fontKey = fontNames.nextElement();
                                                            Object other = fontKey;
                                                            convertFontKey: {
                                                                if (_flag == 0) {
                                                                    // hasMoreElements is reused to hold the CSS test for
                                                                    // each FONT entry. The outer loop recomputes it
                                                                    // before the next source key, so this does not end
                                                                    // the walk.
                                                                    hasMoreElements = other instanceof CSS.Attribute;
                                                                    if (_flag != 0)
                                                                        continue l1;
                                                                    if (!hasMoreElements)
                                                                        break convertFontKey;
                                                                    other = fontKey;
                                                                }
                                                                l10: {
                                                                    if (_flag == 0) {
                                                                        // Only font-size inside FONT gets the special tests;
                                                                        // it is sized from the FONT set through
                                                                        // getFont(fontAttributes).
                                                                        if (other != CSS.Attribute.FONT_SIZE)
                                                                            break l10;
                                                                        other = fontAttributes.getAttribute(fontKey);
                                                                    }
                                                                    if (_flag == 0) {
                                                                        if (other == null)
                                                                            break convertFontKey;
                                                                        other = fontAttributes.getAttribute(fontKey);
                                                                    }
                                                                    String text = other.toString();
                                                                    boolean noFirstSuffix = text.endsWith(decodeString(""));
                                                                    if (_flag == 0)
                                                                        noFirstSuffix = !noFirstSuffix;
                                                                    boolean noSecondSuffix = text.endsWith(decodeString(""));
                                                                    if (_flag == 0)
                                                                        noSecondSuffix = !noSecondSuffix;
                                                                    boolean matched = noFirstSuffix & noSecondSuffix;
                                                                    fontSize: {
                                                                        String result;
                                                                        sizeAsWritten: {
                                                                            sizeChecks: {
                                                                                if (_flag == 0) {
                                                                                    if (!matched)
                                                                                        break sizeChecks;
                                                                                    result = text;
                                                                                    if (_flag != 0)
                                                                                        break sizeAsWritten;
                                                                                    matched = result.endsWith(decodeString(""));
                                                                                }
                                                                                if (!matched) {
                                                                                result = text;
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.endsWith("")) {
                                                                                result = text.trim();
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.equals(decodeString(""))) {
                                                                                result = text.trim();
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.equals(decodeString(""))) {
                                                                                result = text.trim();
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.equals(decodeString(""))) {
                                                                                result = text.trim();
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.equals(decodeString(""))) {
                                                                                result = text.trim();
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.equals(decodeString(""))) {
                                                                                result = text.trim();
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.equals(decodeString(""))) {
                                                                                result = text.trim();
                                                                                if (_flag != 0)
                                                                                    break sizeAsWritten;
                                                                                if (!result.equals(decodeString(""))) {
                                                                                    String sizeMode = HTMLEditor.fontSizeMode;
                                                                                    if (_flag == 0) {
                                                                                        if (sizeMode.startsWith(decodeString(""))) {
                                                                                            // The nested size comes from the FONT set rather
                                                                                            // than the whole source.
                                                                                            style = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                            if (_flag == 0)
                                                                                                break fontSize;
                                                                                        }
                                                                                        sizeMode = new StringBuffer().append(style).append(decodeString("")).append(document.getStyleSheet().getFont(fontAttributes).getSize()).append(decodeString("")).append("").toString();
                                                                                    }
                                                                                    style = sizeMode;
                                                                                    if (_flag == 0)
                                                                                        break fontSize;
                                                                                }
                                                                                }
                                                                                }
                                                                                }
                                                                                }
                                                                                }
                                                                                }
                                                                                }
                                                                                }
                                                                            }
                                                                            result = new StringBuffer().append(style).append(decodeString("")).append(text).append("").toString();
                                                                        }
                                                                        style = result;
                                                                    }
                                                                    if (_flag == 0)
                                                                        break convertFontKey;
                                                                }
                                                                // Other CSS entries of the FONT set are appended as
                                                                // a space, the key and the value; non-CSS entries
                                                                // are ignored.
                                                                style = new StringBuffer().append(style).append(" ").append(fontKey).append("").append(fontAttributes.getAttribute(fontKey)).append("").toString();
                                                            }
                                                            if (_flag != 0)
                                                                break;
                                                        }
                                                        if (_flag == 0)
                                                            break convertKey;
                                                    }
                                                    current = key;
                                                }
                                            } else {
                                                current = key;
                                            }
                                        }
                                    } else {
                                        current = key;
                                    }
                                    if (_flag != 0)
                                        break fontTag;
                                    tag = HTML.Tag.B;
                                }
                                if (current != tag) {
                                    current = key;
                                    if (_flag == 0) {
                                        if (current != HTML.Tag.I) {
                                            current = key;
                                            if (_flag == 0) {
                                                if (current != HTML.Tag.U) {
                                                    // Keys here are copied with no filtering, including
                                                    // StyleValue keys and any String names.
                                                    target.addAttribute(key, source.getAttribute(key));
                                                    if (_flag == 0)
                                                        break convertKey;
                                                }
                                                current = source.getAttribute(key);
                                            }
                                        } else {
                                            current = source.getAttribute(key);
                                        }
                                    }
                                } else {
                                    current = source.getAttribute(key);
                                }
                            }
                            if (_flag == 0) {
                                if (current == null)
                                    break convertKey;
                                current = source.getAttribute(key);
                            }
                            int count = current instanceof AttributeSet ? 1 : 0;
                            if (_flag == 0) {
                                if (count == 0)
                                    break convertKey;
                                count = ((AttributeSet) source.getAttribute(key)).getAttributeCount();
                            }
                            if (count > 0)
                                target.addAttribute(key, source.getAttribute(key));
                        }
                        if (_flag == 0)
                            break;
                    }
                    // After the last key, state holds the length of the collected style.
                    state = style.length();
                }
                // An empty style string leaves target with only the copied keys.
                if (state > 0) {
                    SimpleAttributeSet spanSet = new SimpleAttributeSet();
                    MutableAttributeSet holder = spanSet;
                    if (_flag == 0) {
                        // The style is stored untrimmed, so it keeps the leading space of its
                        // first entry.
                        holder.addAttribute(HTML.Attribute.STYLE, style);
                        if (source.getAttribute(HTML.Tag.SPAN) != null) {
                            // A copy of source's SPAN attributes is added after STYLE, so a STYLE
                            // entry of its own replaces the computed one; other span attributes
                            // are added alongside.
                            spanSet.addAttributes(((MutableAttributeSet) source.getAttribute(HTML.Tag.SPAN)).copyAttributes());
                            target.addAttribute(HTML.Tag.SPAN, spanSet);
                            if (_flag == 0)
                                return;
                        }
                        holder = target;
                    }
                    // With no SPAN in source, the new set holds only the style.
                    holder.addAttribute(HTML.Tag.SPAN, spanSet);
                }
                return;
            }
        }
    }

    /**
     * Adds key only when target has no value for it or holds SimpleAttributeSet.EMPTY there. An
     * existing MutableAttributeSet receives value's entries when value is an AttributeSet; any
     * other existing value is kept and the new one discarded. Example: a second ALIGN call leaves
     * the first align text in place; a B entry holding EMPTY is replaced by the new value.
     */
    private static void addAttributeIfAbsent(MutableAttributeSet target, Object key, Object value)
    {
        int _flag = EditorUtilities.flowState;
        // getAttribute may resolve through target's resolving parent, so a value inherited from
        // there also counts as present and blocks the add.
        Object existing = target.getAttribute(key);
        Object current;
        l1: {
            l2: {
                if (_flag == 0) {
                    // An absent value, or EMPTY, leads to a plain add that overwrites the key.
                    if (existing != null) {
                        current = existing;
                        if (_flag != 0)
                            break l1;
                        // EMPTY is compared by identity; an empty set that is a different object
                        // counts as present and is merged into instead.
                        if (current != SimpleAttributeSet.EMPTY)
                            break l2;
                    }
                    // Plain add for an absent key or an EMPTY placeholder; the method returns
                    // right after.
                    target.addAttribute(key, value);
                }
                if (_flag == 0)
                    return;
            }
            current = existing;
        }
        // A present value that is not a MutableAttributeSet, such as align text, is left as it is.
        boolean mutable = current instanceof MutableAttributeSet;
        Object holder;
        if (_flag == 0) {
            if (!mutable)
                return;
            holder = value;
            if (_flag != 0) {
                ((MutableAttributeSet) holder).addAttributes((AttributeSet) value);
                return;
            }
            // Merging also needs value to be an AttributeSet; a plain value is discarded.
            mutable = holder instanceof AttributeSet;
        }
        if (!mutable)
            return;
        // value's entries are added into the existing set itself, so any other holder of that set
        // sees them too.
        holder = existing;
        ((MutableAttributeSet) holder).addAttributes((AttributeSet) value);
    }

    /**
     * Reverses the XOR masking applied to the string constants.
     */
    private static String decodeString(String text)
    {
        // Works on a char array taken from the input; each position is changed in place and the
        // array becomes the result string.
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        int state;
        // A single character goes straight to the masking step; longer input starts with a bounds
        // check.
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            // state 1 means check whether every character has been handled; otherwise the next
            // character is masked.
            if (state != 0) {
                if (index >= length)
                    return new String(chars);
                state = 0;
                continue;
            }
            char[] buffer = chars;
            int position = index;
            while (true) {
                char ch = buffer[position];
                int mask;
                // The mask depends on index modulo 5, cycling through five values. Example: index
                // 6 gives remainder 1 and uses 33.
                switch (index % 5) {
                    case 0:
                        mask = 109;
                        break;
                    case 1:
                        mask = 33;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                // XOR with the same mask undoes itself, so applying this to already-masked text
                // gives the plain text back.
                buffer[position] = (char) (ch ^ mask);
                index++;
                // The inner loop is only entered with a non-zero length, so it always stops after
                // one character and returns to the bounds check with state 1.
                if (length != 0) {
                    state = 1;
                    break;
                }
                buffer = chars;
                position = length;
            }
        }
    }
}
