/*
 * Tests the conversion of RTF into HTML by EditorState. One test pastes RTF from the system
 * clipboard into an HTMLEditor. Another matches the attribute text that EditorState.toHtml writes
 * before each run. A third reads the font and colour tables that writeString and close leave in
 * the state. The last checks that RTF with unbalanced braces still yields its text.
 */
package obnotia.administration.editors.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import obnotia.administration.editors.HTMLEditor;

class RtfJobsTest {

    /**
     * A sample with two fonts and a colour table whose first entry is empty. Sizes are in
     * half-points, so fs24 is 12 and fs40 is 20. It also holds a hex escape and a Unicode escape
     * whose fallback character is the question mark.
     */
    static final String RTF = "{\\rtf1\\ansi{\\fonttbl{\\f0\\fswiss Dialog;}{\\f1\\froman Serif;}}"
            + "{\\colortbl;\\red255\\green0\\blue0;\\red0\\green0\\blue255;}\n"
            + "\\pard\\qc\\f0\\fs24 Plain {\\b Bolder} and {\\i\\cf1\\fs40 Slanted} caf\\'e9 \\u8364? end\\par}";

    /**
     * Writes the whole text in one call and closes the state before returning, so callers only see
     * the state after all input has been taken.
     */
    static EditorState read(String rtf) throws Exception {
        EditorState state = new EditorState();
        state.writeString(rtf);
        state.close();
        return state;
    }

    @Test
    void rtfOnTheClipboardIsPastedAsHtml() throws Exception {
        HTMLEditor[] editor = new HTMLEditor[1];
        // The editor is built on the event thread, and the one-element array lets the lambda hand
        // it back.
        SwingUtilities.invokeAndWait(() -> editor[0] = new HTMLEditor());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                // The flavor's representation class is InputStream, which is the type that
                // getTransferData returns.
                return new DataFlavor[] {new DataFlavor("text/rtf; class=java.io.InputStream", null)};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return flavor.isMimeTypeEqual("text/rtf");
            }

            public Object getTransferData(DataFlavor flavor) {
                // Each call gives a fresh stream, whatever flavor is asked for. ISO-8859-1 turns
                // each character of this all-ASCII text into one byte.
                return new ByteArrayInputStream(RTF.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            }
        }, null);
        // Paste runs on the event thread and reads the clipboard contents set above.
        SwingUtilities.invokeAndWait(() -> editor[0].getInternalJEditorPane().paste());
        String content = editor[0].getContent();
        assertTrue(content.contains("Plain") && content.contains("Bolder") && content.contains("Slanted"), content);
    }

    @Test
    void runsCarryFontSizeAndColourOfTheirGroupAndGroupsRestoreThem() throws Exception {
        // Only f0 is ever selected, so every run names Dialog. Plain is at 12, Slanted inside its
        // fs40 group is at 20, and the text after that group is back at 12.
        String html = EditorState.toHtml(RTF);
        // each run opens with its font family, size and colour; the group's size ends with the group
        assertTrue(html.matches("(?s).*Dialog12rgb\\(0, 0, 0\\)Plain Dialog12rgb\\(0, 0, 0\\)Bolder"
                + "Dialog12rgb\\(0, 0, 0\\) and Dialog20rgb\\(0, 0, 0\\)Slanted"
                + "Dialog12rgb\\(0, 0, 0\\) café Dialog12rgb\\(0, 0, 0\\)€ end"), html);
    }

    @Test
    void fontTableAndColourTable() throws Exception {
        EditorState state = read(RTF);
        assertEquals("Dialog", state.fontTable.get(0));
        // one colour for each entry of the table, the empty first one too
        assertEquals(3, state.colorTable.length);
    }

    @Test
    void brokenRtfEndsTheGroupsLeftOpen() throws Exception {
        // The leading brace closes nothing. Second sits inside the still-open fs40 group, so it
        // keeps size 20, while first has the default 12; the pattern ends at second.
        String html = EditorState.toHtml("}{\\rtf1 first {\\fs40 {\\b second");
        assertTrue(html.matches("(?s).*12rgb\\(0, 0, 0\\)first .*20rgb\\(0, 0, 0\\)second$"), html);
    }
}
