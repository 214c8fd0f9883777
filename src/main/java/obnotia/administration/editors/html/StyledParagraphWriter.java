/*
 * Turns paragraph and list-item events into markup fragments appended to the shared EditorState
 * output buffer. Construction opens a section and marks a list as active. startParagraph and
 * writeStyle emit a paragraph's indents, alignment and font, while styleString builds the same
 * text without writing it. handleValue and handleKey react to keywords, tracking the nesting level
 * and closing items. emitLine writes a list-item header from parallel per-item vectors indexed by
 * itemIndex. All steps coordinate through flags on EditorState (sectionOpen, blockOpen,
 * paragraphOpen, listActive, lineEmitted, pendingItem), and every public path first checks the
 * static HtmlParser.bypass switch.
 */
package obnotia.administration.editors.html;

import java.awt.Color;
import java.util.Dictionary;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import obnotia.administration.editors.EditorUtils;

/**
 * StyledParagraphWriter — RunWriter subclass that writes paragraph styles
 * (alignment, indents, font) and numbered list items.
 */
class StyledParagraphWriter extends RunWriter implements Finishable {

    /**
     * Set to true by handleKey once the last list item has been closed.
     */
    boolean pendingFlush;
    boolean ended;
    StringBuffer lineBuffer;
    /**
     * Set by one keyword in handleKey; handleValue clears it again when a later keyword arrives,
     * and while it is set one level update is blocked.
     */
    boolean skipBreak;
    int depth;
    /**
     * This also indexes context.colors, levels, prefixes and suffixes in emitLine; handleKey
     * resets it to 0 once it equals levels.size().
     */
    int itemIndex;          // zero-based index of the next list item to emit
    StringBuffer fragmentBuffer;
    StringBuffer textBuffer;
    /**
     * Holds the same EditorState handed to the superclass, so both sides read and write one set of
     * flags and one output buffer.
     */
    private final EditorState context;

    /**
     * Without bypass, a section opener is written only if none is open, and the list snapshots are
     * cleared then. Every path ends with listActive true and paragraphOpen false.
     */
    public StyledParagraphWriter(EditorState state) {
        super(state);
        boolean __bypass = HtmlParser.bypass;
        this.context = state;
        this.pendingFlush = false;
        this.ended = false;
        this.skipBreak = false;
        this.depth = 0;
        this.itemIndex = 0;
        boolean open = state.sectionOpen;
        if (!__bypass) {
            if (!open) {
                state.output.append(decode(""));
                state.sectionOpen = true;
                state.snapshots.removeAllElements();
            }
            if (__bypass) { state.paragraphOpen = false; return; }
            // From here on, `open` no longer means sectionOpen: it carries pendingItem, which
            // handleKey sets when a previous list ended, so that list's line is reopened below.
            open = state.pendingItem;
        }
        if (open) {
            state.output.append(decode(""));
            state.lineOpen = true;
        }
        // Clearing pendingItem after use means each finished list triggers the line reopening in
        // only one following constructor.
        state.pendingItem = false;
        state.listActive = true;
        state.paragraphOpen = false;
    }

    @Override
    public void finish() {
        boolean __bypass = HtmlParser.bypass;
        if (!__bypass) {
            if (context.parentWriter instanceof StyledParagraphWriter) {
                if (!context.sectionOpen) {
                    Finishable parentWriter = (Finishable) context.pendingWriters.get(decode(""));
                    if (__bypass) return;
                    if (parentWriter != null) {
                        parentWriter.applyColors();
                        context.pendingWriters.remove(decode(""));
                    }
                }
            }
        }
        super_finish();
    }

    @Override
    protected void closeLine() {
        EditorState state = context;
        if (!HtmlParser.bypass) {
            if (!state.paragraphOpen) return;
            context.output.append(decode(""));
            state = context;
        }
        state.paragraphOpen = false;
    }

    @Override
    protected void startParagraph() {
        boolean __bypass = HtmlParser.bypass;
        boolean blockOpen = context.blockOpen;
        if (!__bypass) {
            if (blockOpen && !__bypass) {
                return;
            }
            blockOpen = context.paragraphOpen;
        }
        context.paragraphOpen = true;
        AttributeSet attrs = currentAttributes();
        // StyleConstants alignment: 0 left, 1 center, 2 right, 3 justified
        String alignment = "";
        if (!__bypass) {
            if (attrs.getAttribute(StyleConstants.Alignment) != null && attrs.isDefined(StyleConstants.Alignment)) {
                int alignInt = StyleConstants.getAlignment(attrs);
                switch (alignInt) {
                    case 0: alignment = decode(""); break;
                    case 2: alignment = decode(""); break;
                    case 1: alignment = decode(""); break;
                    case 3: alignment = decode(""); break;
                }
                if (!alignment.equals("")) {
                    // Wraps the chosen alignment keyword; an unknown alignment value leaves the
                    // string empty, so no alignment part is written.
                    alignment = new StringBuffer(decode("")).append(alignment).append("").toString();
                }
            }
        }
        // Left indent
        float leftIndent = (float)(StyleConstants.getLeftIndent(attrs) * 1.33d);
        // Each indent is scaled by 1.33 before it is formatted. For example, a left indent of 12
        // becomes 15.96 and is appended as "15.96".
        String indentStr = new StringBuffer(decode("")).append(Float.toString(leftIndent)).append(decode("")).toString();
        // Right indent
        float rightIndent = (float)(StyleConstants.getRightIndent(attrs) * 1.33d);
        indentStr = new StringBuffer(indentStr).append(decode("")).append(Float.toString(rightIndent)).append(decode("")).toString();
        // First-line indent
        float firstIndent = (float)(StyleConstants.getFirstLineIndent(attrs) * 1.33d);
        indentStr = new StringBuffer(indentStr).append(decode("")).append(Float.toString(firstIndent)).append(decode("")).toString();
        // Attributes looked up by name
        String foreground = "";
        AttributeSet fontAttributes = attrs;
        if (!__bypass) {
            // The foreground part is built only when the first looked-up attribute is absent. It
            // uses up to two other attributes, joined by a separator when both are present.
            if (attrs.getAttribute(decode("")) == null) {
                if (attrs.getAttribute(decode("")) != null) {
                    foreground = new StringBuffer(decode("")).append(attrs.getAttribute(decode(""))).toString();
                }
                if (attrs.getAttribute(decode("")) != null) {
                    if (foreground.equals("")) {
                        foreground = new StringBuffer(decode("")).append(attrs.getAttribute(decode(""))).toString();
                    } else {
                        foreground = new StringBuffer(foreground).append(decode("")).append(attrs.getAttribute(decode(""))).toString();
                    }
                }
            }
            // The font is read from baseAttributes rather than the current attribute set, unless
            // bypass is on.
            fontAttributes = baseAttributes;
        }
        // Font family and size
        String fontFamily = StyleConstants.getFontFamily(fontAttributes);
        String fontSize = "";
        // The family is written only when baseAttributes defines FontFamily; otherwise only the
        // size appears.
        if (__bypass || baseAttributes.getAttribute(StyleConstants.FontFamily) != null) {
            fontSize = new StringBuffer(decode("")).append(fontFamily).append(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        } else {
            fontSize = new StringBuffer(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        }
        StringBuffer output = context.output;
        String sb = new StringBuffer(decode("")).append(indentStr)
            .append(foreground).append(fontSize).append(alignment).append(decode("")).toString();
        output.append(sb);
        EditorState stateP = context;
        if (!__bypass) {
            if (context.paragraphOpen) return;
            stateP = context;
        }
        stateP.paragraphOpen = true;
    }

    @Override
    public boolean handleValue(String keyword, int value) {
        boolean __bypass = HtmlParser.bypass;
        if (__bypass) return context.suppressed;
        if (context.suppressed) return true;
        if (keyword.equals(decode(""))) {
            // Only one opener is appended however large the jump is. For example, with
            // currentLevel 1 and value 3, one fragment is written and the level becomes 3.
            if (value > context.currentLevel) {
                context.output.append(decode(""));
                context.currentLevel = value;
            }
        }
        if (keyword.equals(decode(""))) {
            // This mirrors the rise above: a lower value appends one closer and records the new
            // level.
            if (value < context.currentLevel) {
                context.output.append(decode(""));
                context.currentLevel = value;
            }
        }
        if (keyword.equals(decode(""))) {
            if (value >= 2 && !skipBreak) {
                context.currentLevel = value;
            }
        }
        if (keyword.equals(decode(""))) {
            // A zero value while a list is active is delegated at once, so the checks after this
            // one are skipped for it.
            if (value == 0 && context.listActive) {
                context.currentLevel = value;
                return super.handleValue(keyword, value);
            }
        }
        if (keyword.equals(decode(""))) {
            // skipBreak is consumed here, so the level guard at the value check above is held off
            // for only one update.
            if (skipBreak) {
                skipBreak = false;
                context.currentLevel = value;
            }
        }
        return super.handleValue(keyword, value);
    }

    @Override
    public boolean handleKey(String keyword) {
        boolean __bypass = HtmlParser.bypass;
        if (__bypass) return context.suppressed;
        if (context.suppressed) return true;
        if (keyword.equals(decode(""))) {
            skipBreak = true;
        }
        if (keyword.equals(decode(""))) {
            return true;
        }
        if (keyword.equals(decode(""))) {
            ended = true;
            return true;
        }
        // Closes the current line and records pendingClose, so that the next keyword below appends
        // the matching closer once.
        if (keyword.equals(decode(""))) {
            context.output.append(decode(""));
            context.lineOpen = false;
            context.pendingClose = true;
            return true;
        }
        if (keyword.equals(decode(""))) {
            if (context.pendingClose) {
                context.output.append(decode(""));
                context.pendingClose = false;
            }
            context.blockOpen = false;
            return true;
        }
        // Ends a list item. If the item has not written its header yet, it may first open a block
        // through a recursive key and then calls emitLine with a single space. That call writes
        // only the header, because emitLine stops on blank text.
        if (keyword.equals(decode("")) || keyword.equals(decode(""))) {
            if (context.listActive) {
                if (!context.lineEmitted) {
                    if (!context.blockOpen) {
                        handleKey(decode(""));
                    }
                    emitLine(" ", runAttributes());
                }
                if (context.paragraphOpen) {
                    context.output.append(decode(""));
                    context.paragraphOpen = false;
                }
                context.output.append(decode(""));
                context.lineEmitted = false;
                // Once every entry in levels has been emitted, the list is finished. For example,
                // with 3 levels the third emitLine leaves itemIndex at 3, which matches. A clone
                // of levels is pushed onto snapshots, so the next list header carries a larger
                // snapshot count. pendingItem makes the next constructor reopen a line.
                if (context.levels.size() == itemIndex) {
                    context.output.append(decode(""));
                    context.lineOpen = false;
                    context.lastKey = "";
                    context.pendingItem = true;
                    context.listActive = false;
                    pendingFlush = true;
                    itemIndex = 0;
                    context.snapshots.addElement(context.levels.clone());
                }
                return true;
            }
            return super.handleKey(keyword);
        }
        return super.handleKey(keyword);
    }

    /**
     * Writes the same indents, alignment and font as startParagraph, but without the foreground
     * part and with alignment placed before the font. It sets paragraphOpen only if the paragraph
     * was not open already.
     */
    void writeStyle() {
        boolean __bypass = HtmlParser.bypass;
        AttributeSet as = currentAttributes();
        String alignment = "";
        if (!__bypass) {
            if ((as.getAttribute(StyleConstants.Alignment) != null) && (as.isDefined(StyleConstants.Alignment))) {
                int idx = StyleConstants.getAlignment(as);
                switch (idx) {
                    case 0: alignment = decode(""); break;
                    case 2: alignment = decode(""); break;
                    case 1: alignment = decode(""); break;
                    case 3: alignment = decode(""); break;
                }
                if (!alignment.equals("")) {
                    alignment = new StringBuffer(decode("")).append(alignment).append("").toString();
                }
            }
        }
        float leftIndent = (float)(StyleConstants.getLeftIndent(as) * 1.33d);
        String s = new StringBuffer(decode("")).append(Float.toString(leftIndent)).append(decode("")).toString();
        float rightIndent = (float)(StyleConstants.getRightIndent(as) * 1.33d);
        s = new StringBuffer(s).append(decode("")).append(Float.toString(rightIndent)).append(decode("")).toString();
        float firstIndent = (float)(StyleConstants.getFirstLineIndent(as) * 1.33d);
        s = new StringBuffer(s).append(decode("")).append(Float.toString(firstIndent)).append(decode("")).toString();
        String fontFamily = StyleConstants.getFontFamily(baseAttributes);
        String fontSize = "";
        if (__bypass || baseAttributes.getAttribute(StyleConstants.FontFamily) != null) {
            fontSize = new StringBuffer(decode("")).append(fontFamily).append(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        } else {
            fontSize = new StringBuffer(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        }
        String sb = new StringBuffer(decode("")).append(s).append(alignment).append(fontSize).append(decode("")).toString();
        context.output.append(sb);
        if (!__bypass) { if (context.paragraphOpen) return; }
        context.paragraphOpen = true;
    }

    /**
     * Builds the same text as writeStyle but returns it instead of appending it, and leaves all
     * state untouched. emitLine embeds it in the item header.
     */
    String styleString() {
        AttributeSet as = currentAttributes();
        String alignment = "";
        if (!HtmlParser.bypass) {
            if ((as.getAttribute(StyleConstants.Alignment) != null) && (as.isDefined(StyleConstants.Alignment))) {
                int idx = StyleConstants.getAlignment(as);
                switch (idx) {
                    case 0: alignment = decode(""); break;
                    case 2: alignment = decode(""); break;
                    case 1: alignment = decode(""); break;
                    case 3: alignment = decode(""); break;
                }
                if (!alignment.equals("")) {
                    alignment = new StringBuffer(decode("")).append(alignment).append("").toString();
                }
            }
        }
        float leftIndent = (float)(StyleConstants.getLeftIndent(as) * 1.33d);
        String s = new StringBuffer(decode("")).append(Float.toString(leftIndent)).append(decode("")).toString();
        float rightIndent = (float)(StyleConstants.getRightIndent(as) * 1.33d);
        s = new StringBuffer(s).append(decode("")).append(Float.toString(rightIndent)).append(decode("")).toString();
        float firstIndent = (float)(StyleConstants.getFirstLineIndent(as) * 1.33d);
        s = new StringBuffer(s).append(decode("")).append(Float.toString(firstIndent)).append(decode("")).toString();
        String fontFamily = StyleConstants.getFontFamily(baseAttributes);
        String fontSize = "";
        if (HtmlParser.bypass || baseAttributes.getAttribute(StyleConstants.FontFamily) != null) {
            fontSize = new StringBuffer(decode("")).append(fontFamily).append(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        } else {
            fontSize = new StringBuffer(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        }
        return new StringBuffer(decode("")).append(s).append(alignment).append(fontSize).append("").toString();
    }

    @Override
    public void emitLine(String line, AttributeSet as) {
        boolean __bypass = HtmlParser.bypass;
        if (!__bypass) {
            if (!context.blockOpen) {
                if (context.sectionOpen) {
                    context.output.append(decode(""));
                    context.sectionOpen = false;
                    closeStyleRun();
                }
            }
            if (!context.lineEmitted && context.listActive && context.blockOpen) {
                String color = "";
                // The colors, levels, prefixes and suffixes vectors are read in parallel at
                // itemIndex. An entry that is missing or of the wrong type leaves that part empty.
                if ((context.colors != null) && (context.colors.size() > itemIndex)) {
                    if (context.colors.elementAt(itemIndex) instanceof Color) {
                        color = new StringBuffer(decode("")).append(EditorUtils.colorToHex((Color)context.colors.elementAt(itemIndex))).toString();
                    }
                }
                String level = "";
                if ((context.levels != null) && (context.levels.size() > itemIndex)) {
                    if (context.levels.elementAt(itemIndex) instanceof Integer) {
                        level = new StringBuffer(decode("")).append(((Integer)context.levels.elementAt(itemIndex)).intValue()).toString();
                    }
                }
                String prefix = "";
                if ((context.prefixes != null) && (context.prefixes.size() > itemIndex)) {
                    prefix = (String)context.prefixes.elementAt(itemIndex);
                    if (prefix != null) {
                        // An empty prefix is replaced by a fixed default, while an empty suffix
                        // stays empty.
                        if (prefix.equals("")) {
                            prefix = decode("");
                        }
                    }
                }
                String suffix = "";
                if ((context.suffixes != null) && (context.suffixes.size() > itemIndex)) {
                    suffix = (String)context.suffixes.elementAt(itemIndex);
                    if (suffix != null) {
                        if (suffix.equals("")) {
                            suffix = "";
                        }
                    }
                }
                String spacing = "";
                // Spacing is written only when it is positive; zero or negative spacing adds
                // nothing.
                if (context.spacing > 0.0f) {
                    spacing = new StringBuffer(decode("")).append(context.spacing).append(decode("")).toString();
                }
                String styleStr = styleString();
                StringBuffer output = context.output;

                // The header carries the number of finished lists and the item's position. For
                // example, the third item of a list that follows one finished list is written with
                // 1 and 2.
                String sb = new StringBuffer(decode(""))
                    .append(context.snapshots.size()).append("")
                    .append(itemIndex).append(decode(""))
                    .append(color).append(level).append(spacing)
                    .append(prefix).append(suffix).append(styleStr)
                    .append(decode("")).toString();
                output.append(sb);

                // Marking the line as emitted and advancing itemIndex ensures that the next line
                // of this item skips the header. The next item then reads the following vector
                // entries.
                context.lineEmitted = true;
                itemIndex = itemIndex + 1;
                // Blank text, such as the single space that handleKey passes, produces only the
                // header, with no style or text run.
                if (line.trim().equals("")) return;
                writeStyle();
                super.emitLine(line, runAttributes());
                return;
            }
        }
        super_emitLine(line, runAttributes());
    }

    @Override
    public void insertBreak() {
        super.insertBreak();
    }

    @Override
    public void applyAttributes(Dictionary attrs) {
        boolean __bypass = HtmlParser.bypass;
        if (!__bypass) {
            if (context.parentWriter instanceof StyledParagraphWriter) {
                if (!context.sectionOpen) {
                    Finishable parentWriter = (Finishable) context.pendingWriters.get(decode(""));
                    if (__bypass) return;
                    if (parentWriter != null) {
                        parentWriter.applyColors();
                        context.pendingWriters.remove(decode(""));
                    }
                }
            }
        }
        super_applyAttributes(attrs);
    }

    /**
     * Each character is XORed with one of five constants, chosen by its position modulo 5.
     * Applying the method twice to a string therefore returns the original.
     */
    private static String decode(String s) {
        char c[] = s.toCharArray();
        int length = c.length;
        int i = 0;
        while (i < length) {
            char j = c[i];
            switch (i % 5) {
                case 0: j ^= 'K'; break;
                case 1: j ^= 21; break;
                case 2: j ^= 57; break;
                case 3: j ^= 65; break;
                default: j ^= 69; break;
            }
            c[i] = j;
            i++;
        }
        return new String(c);
    }

    /**
     * These forwarders let the overrides above call the superclass implementations by name.
     */
    private void super_finish(){super.finish();}
    private void super_emitLine(String line, AttributeSet attrset){super.emitLine(line, attrset);}
    private void super_applyAttributes(Dictionary dictionary){super.applyAttributes(dictionary);}
}
