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

    boolean pendingFlush;
    boolean ended;
    StringBuffer lineBuffer;
    boolean skipBreak;
    int depth;
    int itemIndex;          // zero-based index of the next list item to emit
    StringBuffer fragmentBuffer;
    StringBuffer textBuffer;
    private final EditorState state2;

    public StyledParagraphWriter(EditorState state) {
        super(state);
        boolean __bypass = HtmlParser.bypass;
        this.state2 = state;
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
            open = state.pendingItem;
        }
        if (open) {
            state.output.append(decode(""));
            state.lineOpen = true;
        }
        state.pendingItem = false;
        state.listActive = true;
        state.paragraphOpen = false;
    }

    @Override
    public void finish() {
        boolean __bypass = HtmlParser.bypass;
        if (!__bypass) {
            if (state2.parentWriter instanceof StyledParagraphWriter) {
                if (!state2.sectionOpen) {
                    Finishable parentWriter = (Finishable) state2.pendingWriters.get(decode(""));
                    if (__bypass) return;
                    if (parentWriter != null) {
                        parentWriter.applyColors();
                        state2.pendingWriters.remove(decode(""));
                    }
                }
            }
        }
        super_finish();
    }

    @Override
    protected void closeLine() {
        EditorState state = state2;
        if (!HtmlParser.bypass) {
            if (!state.paragraphOpen) return;
            state2.output.append(decode(""));
            state = state2;
        }
        state.paragraphOpen = false;
    }

    @Override
    protected void startParagraph() {
        boolean __bypass = HtmlParser.bypass;
        boolean blockOpen = state2.blockOpen;
        if (!__bypass) {
            if (blockOpen && !__bypass) {
                return;
            }
            blockOpen = state2.paragraphOpen;
        }
        state2.paragraphOpen = true;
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
                    alignment = new StringBuffer(decode("")).append(alignment).append("").toString();
                }
            }
        }
        // Left indent
        float leftIndent = (float)(StyleConstants.getLeftIndent(attrs) * 1.33d);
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
            fontAttributes = baseAttributes;
        }
        // Font family and size
        String fontFamily = StyleConstants.getFontFamily(fontAttributes);
        String fontSize = "";
        if (__bypass || baseAttributes.getAttribute(StyleConstants.FontFamily) != null) {
            fontSize = new StringBuffer(decode("")).append(fontFamily).append(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        } else {
            fontSize = new StringBuffer(decode("")).append(Integer.toString(StyleConstants.getFontSize(baseAttributes))).append(decode("")).toString();
        }
        StringBuffer output = state2.output;
        String sb = new StringBuffer(decode("")).append(indentStr)
            .append(foreground).append(fontSize).append(alignment).append(decode("")).toString();
        output.append(sb);
        EditorState stateP = state2;
        if (!__bypass) {
            if (state2.paragraphOpen) return;
            stateP = state2;
        }
        stateP.paragraphOpen = true;
    }

    @Override
    public boolean handleValue(String keyword, int value) {
        boolean __bypass = HtmlParser.bypass;
        if (__bypass) return state2.suppressed;
        if (state2.suppressed) return true;
        if (keyword.equals(decode(""))) {
            if (value > state2.currentLevel) {
                state2.output.append(decode(""));
                state2.currentLevel = value;
            }
        }
        if (keyword.equals(decode(""))) {
            if (value < state2.currentLevel) {
                state2.output.append(decode(""));
                state2.currentLevel = value;
            }
        }
        if (keyword.equals(decode(""))) {
            if (value >= 2 && !skipBreak) {
                state2.currentLevel = value;
            }
        }
        if (keyword.equals(decode(""))) {
            if (value == 0 && state2.listActive) {
                state2.currentLevel = value;
                return super.handleValue(keyword, value);
            }
        }
        if (keyword.equals(decode(""))) {
            if (skipBreak) {
                skipBreak = false;
                state2.currentLevel = value;
            }
        }
        return super.handleValue(keyword, value);
    }

    @Override
    public boolean handleKey(String keyword) {
        boolean __bypass = HtmlParser.bypass;
        if (__bypass) return state2.suppressed;
        if (state2.suppressed) return true;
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
        if (keyword.equals(decode(""))) {
            state2.output.append(decode(""));
            state2.lineOpen = false;
            state2.pendingClose = true;
            return true;
        }
        if (keyword.equals(decode(""))) {
            if (state2.pendingClose) {
                state2.output.append(decode(""));
                state2.pendingClose = false;
            }
            state2.blockOpen = false;
            return true;
        }
        if (keyword.equals(decode("")) || keyword.equals(decode(""))) {
            if (state2.listActive) {
                if (!state2.lineEmitted) {
                    if (!state2.blockOpen) {
                        handleKey(decode(""));
                    }
                    emitLine(" ", runAttributes());
                }
                if (state2.paragraphOpen) {
                    state2.output.append(decode(""));
                    state2.paragraphOpen = false;
                }
                state2.output.append(decode(""));
                state2.lineEmitted = false;
                if (state2.levels.size() == itemIndex) {
                    state2.output.append(decode(""));
                    state2.lineOpen = false;
                    state2.lastKey = "";
                    state2.pendingItem = true;
                    state2.listActive = false;
                    pendingFlush = true;
                    itemIndex = 0;
                    state2.snapshots.addElement(state2.levels.clone());
                }
                return true;
            }
            return super.handleKey(keyword);
        }
        return super.handleKey(keyword);
    }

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
        state2.output.append(sb);
        if (!__bypass) { if (state2.paragraphOpen) return; }
        state2.paragraphOpen = true;
    }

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
            if (!state2.blockOpen) {
                if (state2.sectionOpen) {
                    state2.output.append(decode(""));
                    state2.sectionOpen = false;
                    closeStyleRun();
                }
            }
            if (!state2.lineEmitted && state2.listActive && state2.blockOpen) {
                String flag = "";
                if ((state2.colors != null) && (state2.colors.size() > itemIndex)) {
                    if (state2.colors.elementAt(itemIndex) instanceof Color) {
                        flag = new StringBuffer(decode("")).append(EditorUtils.colorToHex((Color)state2.colors.elementAt(itemIndex))).toString();
                    }
                }
                String str1 = "";
                if ((state2.levels != null) && (state2.levels.size() > itemIndex)) {
                    if (state2.levels.elementAt(itemIndex) instanceof Integer) {
                        str1 = new StringBuffer(decode("")).append(((Integer)state2.levels.elementAt(itemIndex)).intValue()).toString();
                    }
                }
                String prefix = "";
                if ((state2.prefixes != null) && (state2.prefixes.size() > itemIndex)) {
                    prefix = (String)state2.prefixes.elementAt(itemIndex);
                    if (prefix != null) {
                        if (prefix.equals("")) {
                            prefix = decode("");
                        }
                    }
                }
                String suffix = "";
                if ((state2.suffixes != null) && (state2.suffixes.size() > itemIndex)) {
                    suffix = (String)state2.suffixes.elementAt(itemIndex);
                    if (suffix != null) {
                        if (suffix.equals("")) {
                            suffix = "";
                        }
                    }
                }
                String ignoreCase = "";
                if (state2.spacing > 0.0f) {
                    ignoreCase = new StringBuffer(decode("")).append(state2.spacing).append(decode("")).toString();
                }
                String styleStr = styleString();
                StringBuffer output = state2.output;

                String sb = new StringBuffer(decode(""))
                    .append(state2.snapshots.size()).append("")
                    .append(itemIndex).append(decode(""))
                    .append(flag).append(str1).append(ignoreCase)
                    .append(prefix).append(suffix).append(styleStr)
                    .append(decode("")).toString();
                output.append(sb);

                state2.lineEmitted = true;
                itemIndex = itemIndex + 1;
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
            if (state2.parentWriter instanceof StyledParagraphWriter) {
                if (!state2.sectionOpen) {
                    Finishable parentWriter = (Finishable) state2.pendingWriters.get(decode(""));
                    if (__bypass) return;
                    if (parentWriter != null) {
                        parentWriter.applyColors();
                        state2.pendingWriters.remove(decode(""));
                    }
                }
            }
        }
        super_applyAttributes(attrs);
    }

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

    private void super_finish(){super.finish();}
    private void super_emitLine(String line, AttributeSet attrset){super.emitLine(line, attrset);}
    private void super_applyAttributes(Dictionary dictionary){super.applyAttributes(dictionary);}
}
