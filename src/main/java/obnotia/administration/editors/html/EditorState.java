/*
 * Converts RTF to HTML by passing each character through a small state machine that separates
 * plain text, control symbols, control words with an optional numeric parameter, \'hh hex escapes
 * and \binN binary runs. Text is buffered and flushed to the current destination handler before
 * each control word or brace, so each chunk reaches the handler that was active when it was read.
 * An opening brace pushes the handler and a shallow copy of the property table. The closing brace
 * pops them and finishes a destination the group switched to. close must come last, to flush text
 * and end unbalanced groups.
 */
package obnotia.administration.editors.html;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

/**
 * Reads RTF and writes it as HTML. It splits the RTF into groups, control
 * words and text and hands them to the destination of the open group (font
 * table, colour table, style sheet, picture, the document's text writer);
 * the destinations share the state kept here, and write into
 * {@link #output}.
 */
public class EditorState extends EscapingOutputStream {

    // pictures decoded so far
    static int decodeCount;

    // the HTML written so far, and the buffers that parts of it are collected in
    StringBuffer output = new StringBuffer();
    StringBuffer currentBuffer = output;
    StringBuffer bodyBuffer;
    StringBuffer altBuffer;
    StringBuffer defaultBuffer;
    StringBuffer alternateBuffer;

    // font table, colour table and style sheet of the document
    Hashtable fontTable = new Hashtable();
    Hashtable fontCharsets = new Hashtable();
    Color[] colorTable;
    Style[] mainStyleTable;
    Style[] slideStyleTable;
    Style[] layoutStyleTable;
    StyledDocument document = new DefaultStyledDocument();

    // the state of the open group, copied when a group begins
    Hashtable properties = new Hashtable();

    // paragraphs, sections, tables and lists being written
    boolean paragraphOpen;
    boolean sectionOpen;
    boolean blockOpen;
    boolean lineOpen;
    boolean lineEmitted;
    boolean inParagraph;
    boolean paragraphBreak;
    boolean bodyStarted;
    boolean tableOpen;
    boolean allowEmptyParagraphs;
    boolean alwaysWriteParagraph;
    boolean listActive;
    boolean pendingItem;
    boolean pendingClose;
    boolean suppressed;
    boolean applyStyles;
    boolean prefixMode;
    boolean textActive;
    boolean groupActive;
    boolean groupOpen;
    int activeGroup;
    int currentLevel;
    float spacing;
    String lastKey = "";
    String pendingLine = "";
    int pendingLeading = -1;
    int pendingSpacing = -1;
    float pendingLeadingSize = -1f;
    float pendingTrailingSize = -1f;
    Vector tableRows = new Vector();
    Vector levels = new Vector();
    Vector colors = new Vector();
    Vector prefixes = new Vector();
    Vector suffixes = new Vector();
    Vector snapshots = new Vector();
    Hashtable pendingWriters = new Hashtable();
    StyledParagraphWriter parentWriter;

    // the lines that are written: all, or those of a link
    boolean filterRequired;
    boolean filterEnabled;
    boolean altFilterEnabled;
    boolean urlFilter;
    boolean singleUrl;
    boolean urlWritten;

    // the destination of the open group, and those of the enclosing groups
    private Finishable handler;
    /**
     * Each entry is a two-element array holding the handler and property table that were current
     * when a brace opened.
     */
    private final Stack groups = new Stack();

    // the control words and text being read
    private static final int TEXT = 0, BACKSLASH = 1, WORD = 2, PARAMETER = 3, HEX = 4;
    /**
     * Indexed by character code, this table marks backslash, braces, CR and LF. It is installed as
     * the inherited flagMap except while \bin data is read.
     */
    private static final boolean[] SPECIALS = new boolean[256];
    private int mode = TEXT;
    private final StringBuffer text = new StringBuffer();
    private final StringBuffer word = new StringBuffer();
    private final StringBuffer parameter = new StringBuffer();
    private int hex;
    private int hexDigits;
    private int skipped;
    /**
     * Set by the control symbol \*; only the next control word sees it, because controlWord clears
     * it.
     */
    private boolean unknownDestination;
    /**
     * Bytes still to collect for the current \binN run; while it is above zero, characters bypass
     * parsing.
     */
    private int binaryLeft;
    private ByteArrayOutputStream binary;

    static {
        SPECIALS['\\'] = SPECIALS['{'] = SPECIALS['}'] = SPECIALS['\n'] = SPECIALS['\r'] = true;
    }

    public EditorState() {
        flagMap = SPECIALS;
        // This is the outermost destination; a group that names another destination replaces it
        // until its closing brace.
        handler = new RunWriter(this);
    }

    /**
     * The HTML of an RTF text.
     */
    public static String toHtml(String rtf) throws IOException {
        EditorState state = new EditorState();
        // writeString is inherited. The close that follows flushes trailing text and ends groups
        // whose closing brace never came.
        state.writeString(rtf);
        state.close();
        return state.output.toString();
    }

    // the reader's progress messages; they are not shown
    void debug(String message) {
    }

    void write(String message) {
        debug(message);
    }

    void setHandler(Finishable handler) {
        this.handler = handler;
    }

    /**
     * Ends the groups left open and the document's destination.
     */
    public void close() throws IOException {
        flushText();
        while (!groups.isEmpty()) {
            endGroup();
        }
        // After every group has been popped, this finishes the outermost destination.
        handler.applyColors();
    }

    protected void writeRaw(int b) throws IOException {
        writeChar((char) b);
    }

    protected void writeChar(char c) throws IOException {
        // In binary mode the low byte of each char goes to the buffer. For example, \bin3 takes
        // the next three characters verbatim, then restores SPECIALS and hands the three bytes to
        // writeBytes.
        if (binaryLeft > 0) {
            binary.write(c);
            if (--binaryLeft == 0) {
                flagMap = SPECIALS;
                handler.writeBytes(binary.toByteArray());
            }
            return;
        }
        switch (mode) {
            case BACKSLASH:
                // After a backslash, an apostrophe starts a hex escape and a letter starts a
                // control word. Anything else is a one-character control symbol, handled at once.
                if (c == '\'') {
                    mode = HEX;
                    hex = hexDigits = 0;
                } else if (isLetter(c)) {
                    word.setLength(0);
                    word.append(c);
                    mode = WORD;
                } else {
                    mode = TEXT;
                    controlWord(String.valueOf(c), null);
                }
                return;
            case HEX:
                // Two hex digits build an index into the inherited charMap; for example, \'e9
                // gives 14*16 + 9 = 233. Character.digit yields -1 for a non-hex character, and
                // the & 0xff keeps the index within 0 to 255.
                hex = hex * 16 + Character.digit(c, 16);
                if (++hexDigits == 2) {
                    mode = TEXT;
                    addText(charMap[hex & 0xff]);
                }
                return;
            case WORD:
                if (isLetter(c)) {
                    word.append(c);
                    return;
                }
                // Only the first parameter character may be a minus sign; the PARAMETER case
                // accepts digits only.
                if (Character.isDigit(c) || c == '-') {
                    parameter.setLength(0);
                    parameter.append(c);
                    mode = PARAMETER;
                    return;
                }
                // endWord drops a single delimiting space and reprocesses any other character. For
                // example, in \b{ the brace still opens a group.
                mode = TEXT;
                controlWord(word.toString(), null);
                endWord(c);
                return;
            case PARAMETER:
                if (Character.isDigit(c)) {
                    parameter.append(c);
                    return;
                }
                mode = TEXT;
                controlWord(word.toString(), parameter.toString());
                endWord(c);
                return;
            default:
                break;
        }
        if (c == '\\') {
            mode = BACKSLASH;
        } else if (c == '{') {
            flushText();
            // Saves the destination and properties, then gives the group a shallow copy so that
            // entries it puts there vanish at the closing brace. reset lets the handler start its
            // group state on that copy.
            groups.push(new Object[] {handler, properties});
            properties = (Hashtable) properties.clone();
            handler.reset();
        } else if (c == '}') {
            flushText();
            endGroup();
        } else if (c != '\n' && c != '\r') {
            addText(c);
        }
    }

    // a space after a control word belongs to it; any other character is read on
    private void endWord(char c) throws IOException {
        if (c != ' ') {
            writeChar(c);
        }
    }

    private static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private void addText(char c) {
        if (skipped > 0) {
            skipped--;
        } else {
            text.append(c);
        }
    }

    private void flushText() {
        // Empty buffers are not passed on, so handlers never receive empty text.
        if (text.length() > 0) {
            String chunk = text.toString();
            text.setLength(0);
            handler.handleText(chunk);
        }
    }

    private void endGroup() {
        // A stray closing brace with no open group is ignored.
        if (groups.isEmpty()) {
            return;
        }
        Object[] outer = (Object[]) groups.pop();
        Hashtable inner = properties;
        properties = (Hashtable) outer[1];
        // Only when the group switched destination is the inner handler finished through
        // applyColors and the enclosing one restored. The restored handler then receives the inner
        // group's properties through setAttributes.
        if (outer[0] != handler) {
            handler.applyColors();
            handler = (Finishable) outer[0];
        }
        handler.setAttributes(inner);
    }

    // a control word, with its numeric parameter or null
    private void controlWord(String name, String value) throws IOException {
        // The \* flag is read and cleared first, so it affects only this control word.
        boolean starred = unknownDestination;
        unknownDestination = false;
        if (name.length() == 1 && !isLetter(name.charAt(0))) {
            if (name.equals("*")) {
                unknownDestination = true;
            } else if ("\\{}".indexOf(name) >= 0) {
                addText(name.charAt(0));
            } else {
                flushText();
                handler.matchesTag(name);
            }
            return;
        }
        flushText();
        if (value == null) {
            if (name.equals("tab")) {
                addText('\t');
            } else if (name.equals("fonttbl")) {
                // A destination word replaces the handler for the rest of the group; the pushed
                // entry brings the previous one back at the closing brace.
                handler = new FontEntryHandler(this);
            } else if (name.equals("colortbl")) {
                handler = new ColorCollector(this);
            } else if (name.equals("stylesheet")) {
                handler = new EditorModel(this);
            } else if (name.equals("pict")) {
                handler = new PictureWriter(this);
            } else if (name.equals("field")) {
                handler = new LineWriter(this, false);
            } else if (name.equals("info")) {
                handler = new NullTagHandler(this);
            } else if (!handler.matchesTag(name) && starred) {
                handler = new DefaultTagHandler(this);
            }
            return;
        }
        // The value holds digits with an optional leading minus; for example, \li-360 gives -360.
        int number = Integer.parseInt(value);
        if (name.equals("bin")) {
            binaryLeft = number;
            binary = new ByteArrayOutputStream();
            // Until binaryLeft characters have arrived, the inherited flag table is swapped for
            // escapeFlags.
            flagMap = escapeFlags;
        } else if (name.equals("u")) {
            addText((char) number);
            skipped = 1;
        } else if (!handler.setColorComponent(name, number) && starred) {
            handler = new DefaultTagHandler(this);
        }
    }
}
