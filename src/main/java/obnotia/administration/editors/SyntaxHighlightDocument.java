/*
 * A styled document that breaks each inserted string into tokens and styles every token as
 * keyword, quoted string, comment, or the style already at the insertion point. The quote, comment
 * and pending flags are instance fields, so a quote or comment opened in one insert still affects
 * the next. The four styles are static and are rebuilt by every constructor call. The tokenizer's
 * delimiters and the comment markers all come from decodeString.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class SyntaxHighlightDocument extends DefaultStyledDocument {

    /**
     * Because the style fields are static, creating another instance resets the styles shared by
     * all instances.
     */
    public SyntaxHighlightDocument() {
        pendingSpace = false;
        inQuote = false;
        inComment = false;
        keywordStyle = new SimpleAttributeSet();
        StyleConstants.setForeground(keywordStyle, Color.blue);
        StyleConstants.setFontSize(keywordStyle, 13);
        plainStyle = new SimpleAttributeSet();
        StyleConstants.setForeground(plainStyle, Color.black);
        StyleConstants.setFontSize(plainStyle, 11);
        stringStyle = new SimpleAttributeSet();
        StyleConstants.setForeground(stringStyle, Color.green.darker());
        StyleConstants.setFontSize(stringStyle, 13);
        commentStyle = new SimpleAttributeSet();
        StyleConstants.setForeground(commentStyle, Color.red.darker());
        StyleConstants.setItalic(commentStyle, true);
        StyleConstants.setFontSize(commentStyle, 13);
    }

    // Inserts the text token by token, picking each token's style from the quote and comment state.
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        // A null string inserts nothing and raises no error.
        if (text == null)
            return;
        // The true flag makes the tokenizer return delimiters as tokens too, so they are inserted
        // and the text keeps its full length.
        StringTokenizer tokenizer = new StringTokenizer(text, SyntaxHighlightDocument.decodeString(""), true);
        // A running count of characters inserted so far, so each piece lands right after the one
        // before it.
        int inserted = 0;
        int pendingCount = 0;
        String pending = "";
        boolean commentClosed = false;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            String current = (new StringBuffer(String.valueOf(pending))).append(token).toString();
            // A matching token is held in pending and joined to the next one. When it is the last
            // token, it falls through and is still inserted.
            if (current.equals("") && tokenizer.hasMoreTokens()) {
                pendingSpace = true;
                pendingCount++;
                pending = current;
                continue;
            }
            pending = "";
            // Outside a comment this toggles quote state. The closing piece is inserted in the
            // string style and skips the other checks.
            if (current.equals("") && !inComment) {
                inQuote = !inQuote;
                if (!inQuote) {
                    super.insertString(offset + inserted, current, stringStyle);
                    inserted += current.length();
                    continue;
                }
            }
            // A token starting with either opening marker sets inComment first, so the marker
            // itself reaches the comment branch below.
            if (current.startsWith(SyntaxHighlightDocument.decodeString(""))
                    || current.startsWith(SyntaxHighlightDocument.decodeString(""))) {
                inComment = true;
            } else if (current.startsWith(SyntaxHighlightDocument.decodeString(""))
                    || current.startsWith(SyntaxHighlightDocument.decodeString(""))) {
                inComment = false;
                super.insertString(offset + inserted, current, commentStyle);
                inserted += current.length();
                commentClosed = true;
                continue;
            }
            if (inComment) {
                super.insertString(offset + inserted, current, commentStyle);
            } else if (pendingSpace && !inQuote) {
                if (current.equals("")) {
                    pendingSpace = false;
                    pendingCount = 0;
                    if (commentClosed) {
                        super.insertString(offset + inserted, current, commentStyle);
                        inserted += current.length();
                        commentClosed = false;
                        continue;
                    }
                }
                if (inComment)
                    super.insertString(offset + inserted, current, commentStyle);
                else
                    super.insertString(offset + inserted, current, keywordStyle);
            } else if (pendingSpace) {
                super.insertString(offset + inserted, current, stringStyle);
            } else {
                // Otherwise the piece copies the attributes of the character element already at
                // the insertion offset, continuing the surrounding run's style.
                super.insertString(offset + inserted, current, getCharacterElement(offset + inserted).getAttributes());
            }
            inserted += current.length();
        }

    }

    // XORs every character with a five-value repeating key
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int k = 0; k < length; k++) {
            char c = chars[k];
            switch(k % 5) {
            case 0:
                c = (char)(c ^ 0x3d);
                break;

            case 1:
                c = (char)(c ^ 0x11);
                break;

            case 2:
                c = (char)(c ^ 0x65);
                break;

            case 3:
                c = (char)(c ^ 0x63);
                break;

            default:
                c = (char)(c ^ 0x21);
                break;
            }
            chars[k] = c;
        }

        return new String(chars);
    }

    /**
     * Set when a token is held back and cleared once a matching piece is styled. It persists
     * across insertString calls.
     */
    boolean pendingSpace = false;
    boolean inQuote;
    boolean inComment;
    /**
     * Static and written by each constructor call, so every instance shares the most recently
     * built styles.
     */
    static MutableAttributeSet keywordStyle;
    static MutableAttributeSet stringStyle;
    static MutableAttributeSet plainStyle;
    static MutableAttributeSet commentStyle;
    static MutableAttributeSet markupStyle;

}
