/*
 * Stores a document's characters in a Swing gap buffer and returns an undoable edit for each
 * insertion, built from the insertion offset and length. The two static helpers expose
 * GapContent's protected position bookkeeping to other classes in this package.
 */
package obnotia.administration.editors;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.GapContent;
import javax.swing.undo.UndoableEdit;

public class UndoableGapContent extends GapContent {

    public UndoableGapContent(int initialLength) {
        super(initialLength);
    }

    /**
     * An offset from 0 to length() inclusive is accepted, so text may go at the very end; other
     * offsets reach the BadLocationException, which reports length(). replace(where, 0, ...)
     * deletes nothing. For example, inserting "ab" at 3 yields an edit built from offset 3 and
     * length 2.
     */
    public UndoableEdit insertString(int where, String str) throws BadLocationException {
        int offset = where;
        rangeCheck:
        {
            if (ControlFlags.guard == 0) {
                if (offset > length()) {
                    break rangeCheck;
                }
                offset = where;
            }
            if (offset >= 0) {
                char[] charBuff = str.toCharArray();
                replace(where, 0, charBuff, charBuff.length);
                return new RemoveTextEdit(this, where, str.length());
            }
        }
        throw new BadLocationException(defaultCryptor(""), length());
    }

    static Vector fetchPositions(UndoableGapContent content, Vector vector, int offset, int length) {
        // GapContent.getPositionsInRange collects the undo position references in the range, using
        // a new Vector when the one passed in is null.
        return content.getPositionsInRange(vector, offset, length);
    }

    static void refreshUndoPositions(UndoableGapContent content, Vector positions, int offset, int length) {
        // GapContent.updateUndoPositions moves the given positions back to the offsets saved in
        // them.
        content.updateUndoPositions(positions, offset, length);
    }

    // decodes an obfuscated string literal
    private static String defaultCryptor(String encoded) {
        // Works on a copy of the input: each character is XORed with one of five fixed keys chosen
        // by index % 5.
        char[] text = encoded.toCharArray();
        int textLength = text.length;
        int index = 0;
        // initReady switches between a bounds check and one XOR step. Starting false for a
        // one-character input only skips the first check, so every character is still XORed
        // exactly once.
        boolean initReady = textLength != 1;
        while (true) {
            if (initReady) {
                if (index >= textLength) {
                    return new String(text);
                }
                initReady = false;
                continue;
            }
            int key;
            switch (index % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 29;
                    break;
            }
            text[index] = (char) (text[index] ^ key);
            index++;
            initReady = true;
        }
    }
}
