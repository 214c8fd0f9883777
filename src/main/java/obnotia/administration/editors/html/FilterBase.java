/*
 * Tracks the character, paragraph and section attribute sets of an RTF destination, storing each
 * in the reader's per-group property table under private keys. When a group opens, reset puts
 * fresh copies into the table that EditorState has just cloned, so edits inside the group touch
 * only the copies. When the group closes, applyAttributes reloads the three sets from the table
 * EditorState has restored. Words without a parameter reach handleTag through matchesTag, and
 * words with one reach acceptNumeric through setColorComponent; each returns whether it recognised
 * the word. The text, byte and finish hooks do nothing here.
 */
package obnotia.administration.editors.html;

import java.awt.Color;
import java.util.Dictionary;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * A destination of the RTF reader that keeps the character, paragraph and
 * section attributes that the control words set, group by group: a group
 * works on copies, and its end brings back those of the enclosing group.
 */
class FilterBase implements Finishable {

    // where the attributes of the open group are kept in the reader's state
    private static final Object TEXT = new Object();
    private static final Object PARAGRAPH = new Object();
    private static final Object SECTION = new Object();

    // control words that switch a character attribute on, or off with 0
    private static final Object[] TOGGLES = {"b", StyleConstants.Bold, "i", StyleConstants.Italic,
            "ul", StyleConstants.Underline, "strike", StyleConstants.StrikeThrough,
            "sub", StyleConstants.Subscript, "super", StyleConstants.Superscript};

    // paragraph alignments, in the order of StyleConstants' values
    private static final String[] ALIGNMENTS = {"ql", "qc", "qr", "qj"};

    // paragraph lengths in twips
    private static final Object[] LENGTHS = {"li", StyleConstants.LeftIndent, "ri", StyleConstants.RightIndent,
            "fi", StyleConstants.FirstLineIndent, "sb", StyleConstants.SpaceAbove, "sa", StyleConstants.SpaceBelow};

    /**
     * The shared reader state: its properties table holds the three sets, and its font, colour and
     * style tables are looked up by number.
     */
    private final EditorState state;

    // the character attributes, under the names the writers read them by
    MutableAttributeSet fontAttributes;
    /**
     * Within this class, fontAttributes and baseAttributes are always assigned together and name
     * the same set.
     */
    MutableAttributeSet baseAttributes;
    MutableAttributeSet paragraph;
    MutableAttributeSet section;

    String currentArgument;
    String prefix;

    FilterBase(EditorState state) {
        this.state = state;
        // Starts with three empty sets and records them in the property table, so the first
        // group's clone carries them.
        keep(new SimpleAttributeSet(), new SimpleAttributeSet(), new SimpleAttributeSet());
    }

    private void keep(MutableAttributeSet text, MutableAttributeSet paragraphSet, MutableAttributeSet sectionSet) {
        // Makes the given sets current and records them in the property table, keeping the fields
        // and the group's table in step for applyAttributes to read back.
        fontAttributes = baseAttributes = text;
        paragraph = paragraphSet;
        section = sectionSet;
        state.properties.put(TEXT, text);
        state.properties.put(PARAGRAPH, paragraphSet);
        state.properties.put(SECTION, sectionSet);
    }

    public void writeBytes(byte[] buffer) {
    }

    public void handleText(String text) {
        processLine(text);
    }

    public void processLine(String line) {
    }

    public boolean matchesTag(String tag) {
        return handleKey(tag);
    }

    public boolean setColorComponent(String name, int value) {
        return handleValue(name, value);
    }

    // a group begins: it works on copies of the attributes
    public void reset() {
        // Copies are needed because the enclosing group's table still points at the originals,
        // which must stay untouched.
        keep(new SimpleAttributeSet(fontAttributes), new SimpleAttributeSet(paragraph), new SimpleAttributeSet(section));
    }

    public void setAttributes(Dictionary attributes) {
        applyAttributes(attributes);
    }

    // a group ended: the attributes of the enclosing group come back
    public void applyAttributes(Dictionary attributes) {
        // The dictionary argument is not consulted; the sets come from the table EditorState has
        // already restored.
        fontAttributes = baseAttributes = (MutableAttributeSet) state.properties.get(TEXT);
        paragraph = (MutableAttributeSet) state.properties.get(PARAGRAPH);
        section = (MutableAttributeSet) state.properties.get(SECTION);
    }

    public void applyColors() {
        finish();
    }

    public void finish() {
    }

    protected void closeLine() {
    }

    void closeStyleRun() {
        closeLine();
    }

    public boolean handleKey(String key) {
        return handleTag(key);
    }

    public boolean handleValue(String key, int value) {
        return acceptNumeric(key, value);
    }

    public boolean handleTag(String key) {
        if (key.equals("plain")) {
            // \plain resets only character attributes, \pard only paragraph ones and \sectd only
            // section ones. A fresh set replaces the old one instead of clearing it, so a set held
            // by another group's table is unchanged.
            keep(new SimpleAttributeSet(), paragraph, section);
        } else if (key.equals("pard")) {
            keep(fontAttributes, new SimpleAttributeSet(), section);
        } else if (key.equals("sectd")) {
            keep(fontAttributes, paragraph, new SimpleAttributeSet());
        } else if (key.equals("ulnone")) {
            StyleConstants.setUnderline(fontAttributes, false);
        } else {
            // \ql, \qc, \qr and \qj map to alignments 0 to 3 by array position; for example, \qc
            // sets 1, ALIGN_CENTER.
            for (int i = 0; i < ALIGNMENTS.length; i++) {
                if (key.equals(ALIGNMENTS[i])) {
                    StyleConstants.setAlignment(paragraph, i);
                    return true;
                }
            }
            // Without a parameter a toggle word such as \b means on; an unrecognised word returns
            // false.
            return toggle(key, true);
        }
        return true;
    }

    private boolean toggle(String key, boolean on) {
        // TOGGLES alternates a word and its attribute key, hence the step of two.
        for (int i = 0; i < TOGGLES.length; i += 2) {
            if (key.equals(TOGGLES[i])) {
                fontAttributes.addAttribute(TOGGLES[i + 1], Boolean.valueOf(on));
                return true;
            }
        }
        return false;
    }

    public boolean acceptNumeric(String key, int value) {
        // With a parameter, zero switches the attribute off; for example, \b0 clears bold and \i1
        // sets italic.
        if (toggle(key, value != 0)) {
            return true;
        }
        for (int i = 0; i < LENGTHS.length; i += 2) {
            if (key.equals(LENGTHS[i])) {
                // Converts twips to points at 20 twips per point; for example, \li720 gives a left
                // indent of 36.
                paragraph.addAttribute(LENGTHS[i + 1], Float.valueOf(value / 20f));
                return true;
            }
        }
        if (key.equals("f")) {
            // An unknown font number is still recognised but leaves the family unchanged.
            Object family = state.fontTable.get(Integer.valueOf(value));
            if (family != null) {
                StyleConstants.setFontFamily(fontAttributes, (String) family);
            }
        } else if (key.equals("fs")) {
            // \fs counts half-points, and integer division drops the half; for example, \fs23
            // gives 11.
            StyleConstants.setFontSize(fontAttributes, value / 2);
        } else if (key.equals("cf") || key.equals("cb") || key.equals("highlight")) {
            Color[] colors = state.colorTable;
            // A missing colour table or an out-of-range index is recognised but sets nothing. \cb
            // and \highlight both set the background.
            if (colors != null && value >= 0 && value < colors.length) {
                fontAttributes.addAttribute(key.equals("cf") ? StyleConstants.Foreground : StyleConstants.Background, colors[value]);
            }
        } else if (key.equals("s")) {
            // \s, \cs and \ds take parents from different tables; a negative, out-of-range or null
            // entry leaves the parent unchanged.
            resolve(paragraph, state.slideStyleTable, value);
        } else if (key.equals("cs")) {
            resolve(fontAttributes, state.mainStyleTable, value);
        } else if (key.equals("ds")) {
            resolve(section, state.layoutStyleTable, value);
        } else {
            // Returning false lets EditorState apply its \* fallback.
            return false;
        }
        return true;
    }

    // the attributes take those of a style of the style sheet that they don't set
    private static void resolve(MutableAttributeSet attributes, Style[] styles, int index) {
        if (styles != null && index >= 0 && index < styles.length && styles[index] != null) {
            attributes.setResolveParent(styles[index]);
        }
    }

    /**
     * The accessor variants below all return the current sets: text for the run names, paragraph
     * for the paragraph names and currentAttributes, and section for sectionAttributes.
     */
    AttributeSet getTextAttributes() {
        return fontAttributes;
    }

    AttributeSet textAttributes() {
        return getTextAttributes();
    }

    AttributeSet runAttributes() {
        return getTextAttributes();
    }

    AttributeSet runStyle() {
        return getTextAttributes();
    }

    AttributeSet getParagraphAttributes() {
        return paragraph;
    }

    AttributeSet paragraphAttributes() {
        return getParagraphAttributes();
    }

    AttributeSet paragraphStyle() {
        return getParagraphAttributes();
    }

    AttributeSet currentAttributes() {
        return getParagraphAttributes();
    }

    AttributeSet sectionAttributes() {
        return section;
    }
}
