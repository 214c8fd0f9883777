/*
 * A find dialog that searches a text component given to attachTo and selects matches, either as
 * plain substrings paragraph by paragraph or as whole words using Swing's word boundaries, forward
 * or backward. searchFromCaret reads the whole-word box and the direction buttons at call time and
 * runs exactly one of four search methods. The plain searches share the pos field as a resume
 * offset, which restartSearch and findNextStatic reset to -1; the word searches restart from the
 * caret or selection on each call. Document edits re-run highlightMatches, which puts yellow
 * highlights over every occurrence when the incremental box is checked, and changes to one watched
 * pane property queue work on the event thread. Running off either end of the text shows an
 * information message whose text passes through translate.
 */
package obnotia.administration.panel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.EditorUtils;

/**
 * Acts as the document and property listener for the attached pane; both registrations happen in
 * attachTo, so before that call no events arrive and the search methods would dereference a null
 * pane.
 */
public class OptionsPanel extends JDialog implements DocumentListener, PropertyChangeListener
{
    /**
     * Static, so shared by every instance; the Frame constructor may flip it and the Dialog
     * constructor reads it.
     */
    public static boolean controlFlag;
    /**
     * Fetched again from the pane on each highlightMatches call, so it follows whichever pane is
     * attached.
     */
    DefaultHighlighter highlighter;
    /**
     * One painter is shared by all highlights this dialog adds.
     */
    DefaultHighlighter.DefaultHighlightPainter highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.yellow);
    /**
     * Holds the tags returned by addHighlight, so highlightMatches removes exactly its own
     * highlights and leaves any other highlights on the pane alone.
     */
    HashSet highlights = new HashSet();
    /**
     * Optional; setVisible uses it for UI scaling only when it is non-null and reports that a
     * scale is set.
     */
    public HTMLEditor editor;
    /**
     * Set only by attachTo; the search and highlight methods use it without a null check, apart
     * from the grabFocus call in searchFromCaret.
     */
    JTextComponent pane;
    /**
     * Resume offset for the plain searches: -1 means start from the caret (forward) or the
     * selection start (backward); after a match it holds where the next call continues. The word
     * searches keep their own local offset and never read it.
     */
    int pos = -1;

    /**
     * Saves controlFlag before building the controls; if HTMLEditor.controlCounter is non-zero the
     * flag is set to the opposite of the saved value, otherwise it is left unchanged.
     */
    public OptionsPanel(Frame parent, boolean modal) {
        super(parent, modal);
        boolean flag = OptionsPanel.controlFlag;
        initComponents();
        // Replaces the font set in initComponents with null, so the field reports its container's
        // font.
        searchField.setFont(null);
        if(HTMLEditor.controlCounter == 0)return;
        OptionsPanel.controlFlag = !flag;
    }

    /**
     * Same setup as the Frame constructor, but instead of changing controlFlag it increments
     * HTMLEditor.controlCounter when the flag was true on entry.
     */
    public OptionsPanel(Dialog parent, boolean modal) {
        super(parent, modal);
        boolean flag = OptionsPanel.controlFlag;
        initComponents();
        searchField.setFont(null);
        if(flag)HTMLEditor.controlCounter++;
    }

    /**
     * Each insertion re-runs highlighting; with the incremental box unchecked, highlightMatches
     * only removes the old highlights.
     */
    public void insertUpdate(DocumentEvent e) {
        highlightMatches(incrementalBox.isSelected());
    }

    /**
     * Removals are handled the same way as insertions.
     */
    public void removeUpdate(DocumentEvent e) {
        highlightMatches(incrementalBox.isSelected());
    }

    /**
     * Attribute-only changes leave the text unchanged, so the highlighted offsets stay valid and
     * nothing is redone.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Uses a null layout, so every control sits at its absolute setBounds values; setVisible sets
     * the dialog size again before showing.
     */
    private void initComponents() {
        directionGroup = new ButtonGroup();
        searchField = new JTextField();
        findLabel = new JLabel();
        replaceLabel = new JLabel();
        separator = new JSeparator();
        cancelButton = new JButton();
        findButton = new JButton();
        backwardButton = new JRadioButton();
        forwardButton = new JRadioButton();
        scopeLabel = new JLabel();
        matchLabel = new JLabel();
        matchCaseBox = new JCheckBox();
        wholeWordBox = new JCheckBox();
        incrementalBox = new JCheckBox();

        getContentPane().setLayout(null);

        setTitle(decode(""));
        setResizable(false);
        addWindowListener(new OptionsPanelWindowListener(this));
        searchField.setFont(new Font(decode(""), Font.PLAIN, 11));
        // Pressing Enter in the field fires this listener.
        searchField.addActionListener(new OptionsPanelSearchFieldListener(this));
        getContentPane().add(searchField);
        searchField.setBounds(120, 10, 280, 30);

        findLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        findLabel.setText(decode(""));
        getContentPane().add(findLabel);
        findLabel.setBounds(10, 20, 100, 16);

        replaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        replaceLabel.setText(decode(""));
        getContentPane().add(replaceLabel);
        replaceLabel.setBounds(10, 50, 130, 16);
        getContentPane().add(separator);
        separator.setBounds(150, 60, 250, 2);
        cancelButton.setText(decode(""));
        cancelButton.addActionListener(new OptionsPanelCancelListener(this));
        getContentPane().add(cancelButton);
        cancelButton.setBounds(430, 50, 120, 26);
        findButton.setText(decode(""));
        findButton.setToolTipText(decode(""));
        findButton.addActionListener(new OptionsPanelFindListener(this));
        getContentPane().add(findButton);
        findButton.setBounds(430, 20, 120, 26);
        backwardButton.setText(decode(""));
        // Grouping makes the two direction buttons exclusive, so searchFromCaret only has to test
        // backwardButton.
        directionGroup.add(backwardButton);
        backwardButton.addActionListener(new OptionsPanelBackwardActionListener(this));

        backwardButton.addChangeListener(new OptionsPanelBackwardChangeListener(this));
        getContentPane().add(backwardButton);

        backwardButton.setBounds(120, 100, 130, 24);
        // Forward is the default direction.
        forwardButton.setSelected(true);
        forwardButton.setText(decode(""));
        directionGroup.add(forwardButton);
        forwardButton.addChangeListener(new OptionsPanelForwardChangeListener(this));

        getContentPane().add(forwardButton);

        forwardButton.setBounds(120, 120, 130, 24);
        scopeLabel.setText(decode(""));
        getContentPane().add(scopeLabel);
        scopeLabel.setBounds(250, 80, 180, 16);
        matchLabel.setText(decode(""));
        getContentPane().add(matchLabel);
        matchLabel.setBounds(100, 80, 130, 16);

        matchCaseBox.setText(decode(""));
        matchCaseBox.setMargin(new Insets(0, 0, 0, 0));

        matchCaseBox.addChangeListener(new OptionsPanelMatchCaseChangeListener(this));

        getContentPane().add(matchCaseBox);

        matchCaseBox.setBounds(260, 100, 290, 20);

        wholeWordBox.setText(decode(""));
        wholeWordBox.setMargin(new Insets(0, 0, 0, 0));

        wholeWordBox.addChangeListener(new OptionsPanelWholeWordChangeListener(this));

        getContentPane().add(wholeWordBox);

        wholeWordBox.setBounds(260, 120, 290, 20);

        incrementalBox.setText(decode(""));
        incrementalBox.setMargin(new Insets(0, 0, 0, 0));

        incrementalBox.addChangeListener(new OptionsPanelIncrementalChangeListener(this));

        getContentPane().add(incrementalBox);

        incrementalBox.setBounds(260, 140, 290, 20);

        pack();
    }

    /**
     * Does nothing; searches read the controls' states when they run.
     */
    private void onStateChanged(ChangeEvent e) {
    }

    /**
     * Clearing pos makes the plain searches start again from the caret or the selection instead of
     * the last resume offset.
     */
    private void restartSearch(ActionEvent e) {
        pos = -1;
        searchFromCaret();
    }

    /**
     * Empty: the direction is read at the next search, and pos is not reset, so a plain search
     * that switches direction continues from the last resume offset.
     */
    private void onBackwardToggled(ChangeEvent e) {

    }

    private void onForwardToggled(ChangeEvent e) {

    }

    /**
     * Empty; both kinds of search read the box when comparing, so the new setting applies to the
     * next search.
     */
    private void onMatchCaseToggled(ChangeEvent e) {

    }

    /**
     * Empty; the box only decides, in searchFromCaret, which pair of search methods runs.
     */
    private void onWholeWordToggled(ChangeEvent e) {

    }

    /**
     * Does nothing, so choosing backward takes effect only at the next search.
     */
    private void onBackwardAction(ActionEvent e) {

    }

    /**
     * Hides without disposing, so the dialog and the text in its field can be shown again.
     */
    private void hideDialog(ActionEvent e) {
        setVisible(false);
    }

    /**
     * Starts from the caret like restartSearch, then refreshes highlights, which only clears them
     * when the incremental box is unchecked.
     */
    private void findNextStatic(ActionEvent e) {
        pos = -1;
        searchFromCaret();
        highlightMatches(incrementalBox.isSelected());
    }

    /**
     * Disposes after hiding to release the window's native resources.
     */
    private void closeWindow(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * First removes the highlights it added earlier; then, if asked and the field is not empty,
     * adds one for each occurrence in the whole document. Matching uses indexOf, so it is
     * case-sensitive and does not look at the whole-word box.
     */
    void highlightMatches(boolean highlight) {
        try {
            highlighter = (DefaultHighlighter) pane.getHighlighter();
            for (Iterator it = highlights.iterator(); it.hasNext(); ) {
                highlighter.removeHighlight(it.next());
            }
            highlights.clear();
            if(!highlight)return;
            String pattern = searchField.getText();
            // An empty pattern would match at every offset, so nothing is added.
            if (pattern.length() <= 0) return;
            String content = pane.getText(0, pane.getDocument().getLength());
            int index = content.indexOf(pattern, 0);
            while (index >= 0) {
                try {
                    int end = index + pattern.length();
                    highlights.add(highlighter.addHighlight(index, end, highlightPainter));
                } catch (BadLocationException e) {
                    e.printStackTrace();
                }
                // Stepping by one instead of by the pattern length keeps overlapping matches:
                // pattern "aa" in "aaa" gives highlights 0–2 and 1–3.
                index = content.indexOf(pattern, index + 1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Every setSize call, including the one in setVisible, is multiplied by
     * EditorUtils.scaleFactor and truncated: with a factor of 1.5, 570 by 220 becomes 855 by 330.
     */
    public void setSize(int width, int height) {
        super.setSize((int) (width * EditorUtils.scaleFactor),
                (int) (height * EditorUtils.scaleFactor));
    }

    public void setVisible(boolean visible) {

        if (visible) {
            // Sized before centering, because the centering reads this dialog's bounds: a parent
            // at x 100 with width 1000 and a dialog width of 570 gives x = 100 + 500 - 285 = 315.
            setSize(570, 220);

            // Applies the editor's UI scale too, only when an editor is set and reports a scale.
            if (editor != null && editor.isScaleForUIElementsSet()) EditorUtils.applyScale(this, editor.getScaleForUIElements(), editor);

            // center the dialog over its parent
            setLocation((int) (getParent().getBounds().getX() + getParent().getBounds().getWidth() / 2 - getBounds().getWidth() / 2), (int) (getParent().getBounds().getY() + getParent().getBounds().getHeight() / 2 - getBounds().getHeight() / 2));
        }
        // A hide request comes straight here, skipping sizing, centering and focus.
        super.setVisible(visible);
        if(!visible)return;

        // Runs once super.setVisible returns and puts keyboard focus in the search field.
        searchField.requestFocus();

    }

    /**
     * Only acts when the incremental box is checked; invokeLater defers the runnable to the event
     * thread, so it runs after the current property change has been delivered.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        if (incrementalBox.isSelected()) {
            SwingUtilities.invokeLater(new OptionsPanelHighlightRunnable(this));
        }
    }

    /**
     * Must be called before any search. Each call adds listeners to the new pane without removing
     * them from an earlier one, so attaching twice to the same pane delivers each event twice.
     */
    public void attachTo(JTextComponent jc) {
        pane = jc;
        pane.getDocument().addDocumentListener(this);
        // Registered for one named property only, so other property changes on the pane do not
        // reach propertyChange.
        pane.addPropertyChangeListener(decode(""), this);
    }

    /**
     * Focuses the pane, then branches on the whole-word box and then the direction; each branch
     * returns, so only one search runs.
     */
    public void searchFromCaret() {
        if (pane != null) pane.grabFocus();

        boolean needToFindWhole = wholeWordBox.isSelected();
        if (needToFindWhole) {
            if (backwardButton.isSelected()) {
                findWordBackward();
                return;
            }
            findWordForward();

            return;
        }
        if (backwardButton.isSelected()) {
            findBackward();
            return;
        }

        findForward();
    }

    /**
     * Walks paragraph by paragraph from pos until it finds a match or pos reaches the document's
     * end position, which Swing places one past the last character.
     */
    public void findForward() {
        int matchIndex = -1;
        try {
            while (matchIndex == -1) {
                if (pos == -1) {
                    // Otherwise pos resumes from the end of the previous match.
                    pos = pane.getCaretPosition();
                } else if (pos >= pane.getDocument().getEndPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                Element para = Utilities.getParagraphElement(pane, pos);
                int start = para.getStartOffset();
                int end = para.getEndOffset();
                // Only the current paragraph's text is searched, so a pattern that spans a line
                // break is never found.
                String paraText = pane.getText(start, end - start);
                if (matchCaseBox.isSelected()) {
                    // The search starts at pos within the paragraph: with the paragraph starting
                    // at 40 and pos at 47, indexOf begins at paragraph index 7.
                    matchIndex = paraText.indexOf(searchField.getText(), pos - start);
                } else {
                    // Both sides are lowercased for the case-insensitive search, and the index
                    // found is applied to the original text.
                    matchIndex = paraText.toLowerCase().indexOf(searchField.getText().toLowerCase(), pos - start);
                }
                if (matchIndex == -1) {
                    // no match in this paragraph, go on with the next one
                    pos = end;
                    continue;
                }
                // select also moves the caret to the end of the match.
                pane.select(start + matchIndex, start + matchIndex + searchField.getText().length());
                // The match end becomes the resume offset: a 3-character match at paragraph index
                // 7 in a paragraph starting at 40 selects 47–50 and sets pos to 50.
                pos = start + matchIndex + searchField.getText().length();
            }
        } catch (Exception ex) {
            // Errors, such as a pane that is not yet attached, are printed and end the search.
            ex.printStackTrace();
        }
    }

    /**
     * Searches leftwards in the text from the paragraph start through pos inclusive, taking the
     * last occurrence there, and steps to earlier paragraphs when there is none.
     */
    public void findBackward() {
        int matchIndex = -1;
        try {
            while (matchIndex == -1) {
                if (pos == -1) {
                    pos = pane.getSelectionStart();
                    // The window includes the character at pos, so a one-character pattern would
                    // find the selected character again; stepping back one excludes it. A longer
                    // match starting at the selection start cannot fit in a window that ends at
                    // pos.
                    if (searchField.getText().length() == 1) { pos--; }
                } else if (pos <= pane.getDocument().getStartPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                Element para = Utilities.getParagraphElement(pane, pos);
                int start = para.getStartOffset();
                para.getEndOffset();
                // The document start offset is 0 here, so this holds only when pos lies before the
                // paragraph start.
                if (pos - start + 1 <= pane.getDocument().getStartPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // A length of pos - start + 1 makes pos the last character examined.
                String paraText = pane.getText(start, pos - start + 1);
                if (matchCaseBox.isSelected()) {
                    matchIndex = paraText.lastIndexOf(searchField.getText());
                } else {
                    matchIndex = paraText.toLowerCase().lastIndexOf(searchField.getText().toLowerCase());
                }
                if (matchIndex != -1) {
                    pane.select(start + matchIndex, start + matchIndex + searchField.getText().length());
                    // The next window then ends at the match start minus the pattern length: a
                    // 3-character match at 20 sets pos to 17, so the next match must end by offset
                    // 17. Because matchIndex is no longer -1, the continue leaves the loop.
                    pos = start + matchIndex - searchField.getText().length();
                    continue;
                }
                // no match in this paragraph, go on with the previous one
                pos = start - 1;
                // start - 1 is the last character of the previous paragraph; reaching offset 0
                // ends the search with a message.
                if (pos <= pane.getDocument().getStartPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses Swing's word boundaries around offset, where a run of whitespace also forms a segment,
     * and compares each segment whole with the search text. Offset starts at the caret, which
     * select leaves at the end of the previous match, so repeated calls move on. Example: in "foo
     * bar" from caret 0 looking for "bar", "foo" fails and offset becomes 3, the space moves it to
     * 4, and "bar" at 4–7 is selected.
     */
    public void findWordForward() {
        boolean done = false;
        int offset = -1;
        try {
            while (!done) {
                if (offset == -1) {
                    offset = pane.getCaretPosition();
                }
                if (offset >= pane.getDocument().getEndPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                int wStart = Utilities.getWordStart(pane, offset);
                int wEnd = Utilities.getWordEnd(pane, offset);
                String word = pane.getText(wStart, wEnd - wStart);
                // inside a word, the offset moves on from the word's start
                if (offset < wEnd) offset = wStart;
                if (word == null) {
                    return;
                }
                // A whitespace segment that reaches the document length means no word is left.
                if ((wEnd == pane.getDocument().getLength())&&(word.trim().equals(""))) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                if (wStart == pane.getDocument().getLength()) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                if (pane.getDocument().getLength() < pane.getCaretPosition()) {
                    continue;
                }
                if (word.trim().equals("")) {
                    // skip whitespace
                    offset += word.length();
                    // An empty segment would leave offset where it is, so it moves on by one to
                    // keep the loop going.
                    if (word.equals("")) offset += 1;
                    if (offset >= pane.getDocument().getEndPosition().getOffset()) {
                        JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    continue;
                }
                // Case-sensitive branch: the whole segment must equal the search text, so "bar" is
                // not found inside "barn".
                if (matchCaseBox.isSelected()) {
                    if (word.equals(searchField.getText())) {
                        pane.select(Math.min(wStart, wEnd), Math.max(wStart, wEnd));
                        offset += word.length();
                        done = true;
                        if (offset >= pane.getDocument().getEndPosition().getOffset()) {
                            JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    } else {
                        offset += word.length();
                        if (offset >= pane.getDocument().getEndPosition().getOffset()) {
                            JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    }
                    continue;
                }
                // Case-insensitive branch, otherwise the same as the branch above.
                if (word.equalsIgnoreCase(searchField.getText())) {
                    pane.select(Math.min(wStart, wEnd), Math.max(wStart, wEnd));
                    offset += word.length();
                    done = true;
                    if (offset >= pane.getDocument().getEndPosition().getOffset()) {
                        JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                } else {
                    offset += word.length();
                    if (offset >= pane.getDocument().getEndPosition().getOffset()) {
                        JOptionPane.showMessageDialog(getParent(), decode(""), decode(""), JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are printed and end the search.
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors findWordForward leftwards, starting one character before the selection start so that
     * a word just selected is not found again. Example: in "foo bar baz" with the selection at 8
     * and search "foo", offset 7 is the space, which moves it to 6 inside "bar"; the mismatch sets
     * it to 3, the space moves it to 2, and "foo" at 0–3 is selected.
     */
    public void findWordBackward() {
        boolean done = false;
        int offset = -1;
        try {
            while (!done) {
                if (offset == -1) {
                    offset = pane.getSelectionStart() - 1;
                }
                // An offset of 0 or less ends the search before word bounds are asked for.
                if (offset <= pane.getDocument().getStartPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                int wStart = Utilities.getWordStart(pane, offset);
                int wEnd = Utilities.getWordEnd(pane, offset);
                String word = pane.getText(wStart, wEnd - wStart);
                if (word == null) {
                    return;
                }
                if (pane.getDocument().getLength() < pane.getCaretPosition()) {
                    continue;
                }
                // Moving left by the whitespace segment's length from inside it lands in or before
                // the preceding word, whose bounds the next pass finds.
                if (word.trim().equals("")) {
                    // skip whitespace
                    offset -= word.length();
                    continue;
                }
                if (matchCaseBox.isSelected()) {
                    if (word.equals(searchField.getText())) {
                        pane.select(Math.min(wStart, wEnd), Math.max(wStart, wEnd));
                        // The offset moves before the word, but done ends the loop.
                        offset = wStart - 1;
                        done = true;
                    } else {
                        // wStart - 1 is the last character of the preceding segment.
                        offset = wStart - 1;
                        if (offset <= pane.getDocument().getStartPosition().getOffset()) {
                            JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    }
                    continue;
                }
                if (word.equalsIgnoreCase(searchField.getText())) {
                    pane.select(Math.min(wStart, wEnd), Math.max(wStart, wEnd));
                    offset = wStart - 1;
                    done = true;
                } else {
                    offset = wStart - 1;
                    if (offset <= pane.getDocument().getStartPosition().getOffset()) {
                        JOptionPane.showMessageDialog(getParent(), translate(decode("")), translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null passes through; when no editor is found for the pane, the text comes back untranslated.
     */
    String translate(String resource) {
        if (resource != null) {
            HTMLEditor e = EditorUtils.findEditor(pane);
            if (e == null) return resource;
            return e.getTranslatedString(resource);
        }
        return resource;
    }

    /**
     * Opens a modal dialog with a new frame as parent and no attached pane; because it is modal,
     * setVisible blocks until the dialog is hidden.
     */
    public static void main(String[] args) {
        OptionsPanel dialog = new OptionsPanel(new JFrame(), true);
        dialog.setVisible(true);
    }

    /* Variable declarations */
    private JRadioButton backwardButton;

    private ButtonGroup directionGroup;
    private JTextField searchField;

    private JLabel findLabel;
    private JLabel replaceLabel;
    private JSeparator separator;
    private JButton cancelButton;
    private JButton findButton;
    private JRadioButton forwardButton;
    private JLabel scopeLabel;
    private JLabel matchLabel;
    private JCheckBox matchCaseBox;
    private JCheckBox wholeWordBox;
    private JCheckBox incrementalBox;
// End of variable declarations

    static void accessCloseWindow(OptionsPanel panel, WindowEvent event) {
         panel.closeWindow(event);
    }

    static void accessRestartSearch(OptionsPanel panel, ActionEvent event) {
         panel.restartSearch(event);
    }

    static void accessHideDialog(OptionsPanel panel, ActionEvent event) {
         panel.hideDialog(event);
    }

    static void accessFindNextStatic(OptionsPanel panel, ActionEvent event) {
         panel.findNextStatic(event);
    }

    static void accessBackwardAction(OptionsPanel panel, ActionEvent event) {
         panel.onBackwardAction(event);
    }

    static void accessForwardToggled(OptionsPanel panel, ChangeEvent event) {
         panel.onForwardToggled(event);
    }

    static void accessBackwardToggled(OptionsPanel panel, ChangeEvent event) {
         panel.onBackwardToggled(event);
    }

    static void accessWholeWordToggled(OptionsPanel panel, ChangeEvent event) {
         panel.onWholeWordToggled(event);
    }

    static void accessMatchCaseToggled(OptionsPanel panel, ChangeEvent event) {
         panel.onMatchCaseToggled(event);
    }

    static void accessStateChanged(OptionsPanel panel, ChangeEvent event) {
         panel.onStateChanged(event);
    }

    /**
     * Gives package code read access to the private incremental box.
     */
    static JCheckBox incrementalBoxOf(OptionsPanel panel) {
        return panel.incrementalBox;
    }

    // Decodes an encoded string constant with a repeating five-value XOR key.
    private static String decode(String alpha) {
        // Each character is XORed in place with a key chosen by its index modulo 5, so indexes 0,
        // 5 and 10 share a key; XOR is its own inverse, so applying the same keys again restores
        // the input.
        char[] chars = alpha.toCharArray();
        int len = chars.length;
        int i = 0;
        // cond alternates between the bounds check and transforming one character; a one-character
        // input starts with the transform and longer ones start with the check, and either way
        // every character is transformed exactly once before the check ends the loop.
        boolean cond = len != 1;
        while (true) {
            if (cond) {
                if (i >= len) {
                    return new String(chars);
                }
                cond = false;
                continue;
            }
            char code = chars[i];
            char key = 0;
            switch (i % 5) {
                case 0: {
                    key = (char) 41;
                    break;
                }

                case 1: {
                    key = (char) 73;
                    break;
                }

                case 2: {
                    key = (char) 62;
                    break;
                }

                case 3: {
                    key = (char) 39;
                    break;
                }

                default: {
                    key = (char) 21;
                    break;
                }

            }
            chars[i] = (char) (code ^ key);
            i++;
            cond = true;
        }
    }
}
