/*
 * Runs a find-and-replace dialog over a target JTextComponent that is supplied through
 * setTargetComponent. The listeners registered in initComponents each receive the dialog. The
 * action handlers reset the shared search cursor se and call findNext, which chooses one of four
 * searches from the whole-word box and the direction radios. The substring searches walk the
 * document paragraph by paragraph, and the word searches walk it word by word. A search selects
 * its match in the target, or sets searchDone and shows a message when it reaches an edge of the
 * document or throws. Replace swaps out the current selection while keeping its character
 * attributes, and Replace All repeats Replace until searchDone is set.
 */
package obnotia.administration.dialog;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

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
import javax.swing.event.ChangeEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

import obnotia.administration.editors.EditorDocument;
import obnotia.administration.editors.EditorUtils;
import obnotia.administration.editors.HTMLEditor;

/**
 * A find and replace dialog. The user can enter a search string and a
 * replacement string and set a few search parameters.
 *
 * @see JDialog
 */
public class FindReplaceDialog extends JDialog {

    /**
     * Builds the controls, then sets the two text fields' fonts to null so they take their font
     * from their container rather than the one set in initComponents. When HTMLEditor.flagCounter
     * is nonzero, the static toggled flag ends up as the inverse of its value before construction,
     * so this flag is shared by every instance.
     */
    public FindReplaceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        boolean wasToggled = toggled;
        initComponents();
        findField.setFont(null);
        replaceField.setFont(null);
        if (HTMLEditor.flagCounter != 0) {
            toggled = !wasToggled;
        }
    }

    /**
     * Builds the controls and clears the text-field fonts as the Frame constructor does. If the
     * static toggled flag was already set before construction, it increments the shared
     * HTMLEditor.flagCounter by one.
     */
    public FindReplaceDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        boolean wasToggled = toggled;
        initComponents();
        findField.setFont(null);
        replaceField.setFont(null);
        if (wasToggled) {
            HTMLEditor.flagCounter = HTMLEditor.flagCounter + 1;
        }
    }

    /**
     * Creates every control, places each one at fixed pixel bounds, and registers listeners that
     * are each constructed with this dialog. The two direction radios share one ButtonGroup, so
     * exactly one direction is selected at a time.
     */
    private void initComponents() {
        directionGroup = new ButtonGroup();
        replaceField = new JTextField();
        replaceLabel = new JLabel();
        hintLabel = new JLabel();
        separator = new JSeparator();
        cancelButton = new JButton();
        findButton = new JButton();
        backwardRadio = new JRadioButton();
        forwardRadio = new JRadioButton();
        scopeLabel = new JLabel();
        directionLabel = new JLabel();
        matchCaseBox = new JCheckBox();
        wholeWordBox = new JCheckBox();
        findLabel = new JLabel();
        findField = new JTextField();
        replaceButton = new JButton();
        replaceButtonAll = new JButton();
        // With no layout manager, the setBounds calls below are the only thing that places the
        // controls, and setVisible sets the dialog's final size.
        getContentPane().setLayout(null);
        setTitle(decode(""));
        setResizable(false);
        addWindowListener(new WindowCloseListener(this));
        replaceField.setFont(new Font(decode(""), Font.PLAIN, 11));
        replaceField.addActionListener(new ReplaceFieldActionListener(this));
        getContentPane().add(replaceField);
        replaceField.setBounds(130, 50, 270, 30);
        replaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        replaceLabel.setText(decode(""));
        getContentPane().add(replaceLabel);
        replaceLabel.setBounds(0, 50, 120, 20);
        hintLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hintLabel.setText(decode(""));
        getContentPane().add(hintLabel);
        hintLabel.setBounds(10, 100, 130, 16);
        getContentPane().add(separator);
        separator.setBounds(150, 110, 250, 2);
        cancelButton.setText(decode(""));
        cancelButton.addActionListener(new CancelButtonListener(this));
        getContentPane().add(cancelButton);
        cancelButton.setBounds(430, 50, 120, 26);
        findButton.setText(decode(""));
        findButton.setToolTipText(decode(""));
        findButton.addActionListener(new FindButtonListener(this));
        getContentPane().add(findButton);
        findButton.setBounds(430, 20, 120, 26);
        backwardRadio.setText(decode(""));
        directionGroup.add(backwardRadio);
        backwardRadio.addActionListener(new BackwardRadioActionListener(this));
        backwardRadio.addChangeListener(new BackwardRadioChangeListener(this));
        getContentPane().add(backwardRadio);
        backwardRadio.setBounds(120, 140, 130, 24);
        // Forward is the default direction, so findNext uses a forward search until the user picks
        // backward.
        forwardRadio.setSelected(true);
        forwardRadio.setText(decode(""));
        directionGroup.add(forwardRadio);
        forwardRadio.addChangeListener(new ForwardRadioChangeListener(this));
        getContentPane().add(forwardRadio);
        forwardRadio.setBounds(120, 160, 130, 24);
        scopeLabel.setText(decode(""));
        getContentPane().add(scopeLabel);
        scopeLabel.setBounds(250, 120, 110, 16);
        directionLabel.setText(decode(""));
        getContentPane().add(directionLabel);
        directionLabel.setBounds(110, 120, 130, 16);
        matchCaseBox.setText(decode(""));
        matchCaseBox.addChangeListener(new MatchCaseChangeListener(this));
        getContentPane().add(matchCaseBox);
        matchCaseBox.setBounds(260, 140, 340, 24);
        wholeWordBox.setText(decode(""));
        wholeWordBox.addChangeListener(new WholeWordChangeListener(this));
        getContentPane().add(wholeWordBox);
        wholeWordBox.setBounds(260, 160, 340, 24);
        findLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        findLabel.setText(decode(""));
        getContentPane().add(findLabel);
        findLabel.setBounds(10, 20, 110, 20);
        findField.setFont(new Font(decode(""), Font.PLAIN, 11));
        findField.addActionListener(new FindFieldActionListener(this));
        getContentPane().add(findField);
        findField.setBounds(130, 14, 270, 30);
        replaceButton.setText(decode(""));
        replaceButton.addActionListener(new ReplaceButtonListener(this));
        getContentPane().add(replaceButton);
        replaceButton.setBounds(430, 80, 120, 26);
        replaceButtonAll.setText(decode(""));
        replaceButtonAll.addActionListener(new ReplaceAllButtonListener(this));
        getContentPane().add(replaceButtonAll);
        replaceButtonAll.setBounds(430, 110, 120, 26);
        pack();
    }

    /**
     * Closing the window only hides the dialog, so the same instance, with its target and its
     * search state, can be shown again.
     */
    private void closeWindow(WindowEvent evt) {
        setVisible(false);
    }

    private void ignoreAction(ActionEvent evt) {
    }

    private void cancelAction(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Setting se to -1 makes the next search start from the caret (forward) or the selection start
     * (backward). After a forward match, select leaves the caret at the match end, so clicking
     * repeatedly still moves on through the document.
     */
    private void findButtonAction(ActionEvent evt) {
        this.se = -1;
        findNext();
    }

    private void restartSearchFromFind(ActionEvent evt) {
        this.se = -1;
        findNext();
    }

    private void restartSearchFromNext(ActionEvent evt) {
        this.se = -1;
        findNext();
    }

    /**
     * Replaces the current selection with the replace text, then searches again so the next match
     * is selected ready for another replace. An empty find field does nothing.
     */
    private void replaceCurrent(ActionEvent evt) {
        String text = this.findField.getText();
        if (text == null) {
            return;
        }
        if (this.findField.getText().equals("")) {
            return;
        }
        // When the selection is empty or absent, a search runs first so the replacement lands on a
        // match. A non-empty selection is replaced as it stands.
        if (this.targetText.getSelectedText() != null) {
            if (this.targetText.getSelectedText().equals("")) {
                this.se = -1;
                findNext();
            }
        } else {
            this.se = -1;
            findNext();
        }
        // A search that found nothing, or that failed, leaves searchDone set, and in that case no
        // replacement is made.
        if (this.searchDone) {
            return;
        }
        // The attributes of the character at the selection start are captured before the
        // replacement. After the replacement, they are written back from that offset to the end of
        // the character run now found there. For example, with selectionStart 12 and a new run
        // ending at 20, offsets 12 to 19 get the old attributes again, with the existing
        // attributes replaced.
        if (this.targetText.getDocument() instanceof DefaultStyledDocument) {
            DefaultStyledDocument document = (DefaultStyledDocument) this.targetText.getDocument();
            int selectionStart = this.targetText.getSelectionStart();
            AttributeSet attributeSet = document.getCharacterElement(selectionStart).getAttributes();
            this.targetText.replaceSelection(this.replaceField.getText());
            Element characterElement =
                    ((DefaultStyledDocument) this.targetText.getDocument()).getCharacterElement(selectionStart);
            // keep the formatting of the replaced text
            if (attributeSet.getAttributeCount() > 1) {
                document.setCharacterAttributes(selectionStart,
                        characterElement.getEndOffset() - selectionStart,
                        attributeSet, true);
            }
        } else {
            this.targetText.replaceSelection(this.replaceField.getText());
        }
        // Resetting the cursor and searching again selects the next match. This is what lets
        // replaceAllAction drive the process in a loop.
        this.se = -1;
        findNext();
    }

    /**
     * Replaces every match from the top of the document. It does nothing if the find field is
     * empty or the document has no content.
     */
    private void replaceAllAction(ActionEvent evt) {
        String text = this.findField.getText();
        if (text == null) {
            return;
        }
        if (this.findField.getText().equals("")) {
            return;
        }
        Document document = this.targetText.getDocument();
        if (document instanceof EditorDocument) {
            EditorDocument editorDocument = (EditorDocument) document;
            // An EditorDocument whose content element spans a single character is treated as
            // empty.
            if (editorDocument.getContentElement().getStartOffset() + 1
                    == editorDocument.getContentElement().getEndOffset()) {
                return;
            }
        }
        if (this.targetText.getDocument().getLength() == 0) {
            return;
        }
        // The caret moves to offset 0 and the direction is forced to forward, so the first search
        // in replaceCurrent starts at the top and moves downward.
        this.targetText.setCaretPosition(0);
        this.forwardRadio.setSelected(true);
        this.searchDone = false;
        // The loop ends only when a search sets searchDone, which happens at the end of the
        // document or on an exception.
        while (!this.searchDone) {
            replaceCurrent(evt);
        }
    }

    /**
     * The option handlers do nothing, because every search reads the radios and check boxes
     * directly at the moment it runs.
     */
    private void onForwardChanged(ChangeEvent evt) {
    }

    private void onBackwardChanged(ChangeEvent evt) {
    }

    private void onMatchCaseChanged(ChangeEvent evt) {
    }

    private void onWholeWordChanged(ChangeEvent evt) {
    }

    /**
     * Every size request is scaled by EditorUtils.uiScale. With a scale of 1.5, the 570 by 250
     * size requested in setVisible becomes 855 by 375, and each product is truncated to an int.
     */
    public void setSize(int width, int height) {
        super.setSize((int) (width * EditorUtils.uiScale), (int) (height * EditorUtils.uiScale));
    }

    /**
     * On showing, the dialog sizes itself, applies the editor's UI scaling when one is set, and
     * centres itself on its parent before becoming visible. When hiding, it skips all of this and
     * simply hides.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            setSize(570, 250);
            if (this.editor != null) {
                if (this.editor.isScaleForUIElementsSet()) {
                    EditorUtils.scaleComponents(this,
                            this.editor.getScaleForUIElements(), this.editor);
                }
            }
            // Centring example: with a parent at x 100 and width 1000, and a dialog width of 855,
            // x is 100 + 500 - 427.5, which is 172.5 and truncates to 172.
            setLocation(
                    (int) (getParent().getBounds().getX() + getParent().getBounds().getWidth() / 2.0 - getBounds().getWidth() / 2.0),
                    (int) (getParent().getBounds().getY() + getParent().getBounds().getHeight() / 2.0 - getBounds().getHeight() / 2.0));
        }
        super.setVisible(visible);
        if (!visible) {
            return;
        }
        this.findField.requestFocus();
    }

    /**
     * This must be called before any search. Without a target, the search methods end in their
     * exception handlers with searchDone set.
     */
    public void setTargetComponent(JTextComponent targetComponent) {
        this.targetText = targetComponent;
    }

    /**
     * Focuses the target so the selection a search makes is visible, then dispatches on the two
     * options: whole word plus backward, whole word plus forward, backward, or forward.
     */
    public void findNext() {
        if (this.targetText != null) {
            this.targetText.grabFocus();
        }
        if (this.wholeWordBox.isSelected()) {
            if (this.backwardRadio.isSelected()) {
                findWordBackward();
                return;
            }
            findWordForward();
            return;
        }
        if (this.backwardRadio.isSelected()) {
            findBackward();
            return;
        }
        findForward();
    }

    /**
     * Searches forward for the find text as a substring, one paragraph at a time, starting at se.
     * On a match it selects the text and moves se just past it, so the next call continues from
     * there.
     */
    public void findForward() {
        int i = -1;
        try {
            while (i == -1) {
                this.searchDone = false;
                // When se is -1, the search restarts at the caret. Otherwise, reaching the
                // document's end position ends the search with a message and sets searchDone.
                if (this.se == -1) {
                    this.se = this.targetText.getCaretPosition();
                } else if (this.se >= this.targetText.getDocument().getEndPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
                // indexOf takes a start index relative to the paragraph and returns an index
                // within the paragraph text. For a paragraph spanning 10 to 30 with se at 15, the
                // search starts at paragraph index 5. A hit at index 8 selects offsets 18 through
                // 18 plus the find text's length.
                Element paragraphElement = Utilities.getParagraphElement(this.targetText, this.se);
                int startOffset = paragraphElement.getStartOffset();
                int endOffset = paragraphElement.getEndOffset();
                String text = this.targetText.getText(startOffset, endOffset - startOffset);
                if (this.matchCaseBox.isSelected()) {
                    i = text.indexOf(this.findField.getText(), this.se - startOffset);
                } else {
                    i = text.toLowerCase().indexOf(this.findField.getText().toLowerCase(), this.se - startOffset);
                }
                if (i == -1) {
                    // continue with the next paragraph
                    this.se = endOffset;
                    continue;
                }
                this.targetText.select(startOffset + i, startOffset + i + this.findField.getText().length());
                this.se = startOffset + i + this.findField.getText().length();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.searchDone = true;
        }
    }

    /**
     * Searches backward for the find text within the part of each paragraph that ends at se,
     * inclusive, using lastIndexOf. It moves to the previous paragraph when nothing is found in
     * the current one.
     */
    public void findBackward() {
        int i = -1;
        try {
            while (i == -1) {
                this.searchDone = false;
                if (this.se == -1) {
                    this.se = this.targetText.getSelectionStart();
                    // The search window includes the character at se. A one-character find text
                    // would otherwise match the selection it starts from again, so the window
                    // starts one character earlier. A longer text starting at se cannot fit in the
                    // window.
                    if (this.findField.getText().length() == 1) {
                        this.se--;
                    }
                } else if (this.se <= this.targetText.getDocument().getStartPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
                Element paragraphElement = Utilities.getParagraphElement(this.targetText, this.se);
                int startOffset = paragraphElement.getStartOffset();
                paragraphElement.getEndOffset();
                // If the window would be empty or negative in length, the search is treated as
                // having reached the start of the document.
                if (this.se - startOffset + 1 <= this.targetText.getDocument().getStartPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
                // For a paragraph starting at 40 with se at 52, the window is offsets 40 to 52,
                // which is 13 characters.
                String text = this.targetText.getText(startOffset, this.se - startOffset + 1);
                if (this.matchCaseBox.isSelected()) {
                    i = text.lastIndexOf(this.findField.getText());
                } else {
                    i = text.toLowerCase().lastIndexOf(this.findField.getText().toLowerCase());
                }
                if (i != -1) {
                    this.targetText.select(startOffset + i, startOffset + i + this.findField.getText().length());
                    // After a match at 48 for a three-character text, se becomes 45. The continue
                    // then exits the loop, because i is no longer -1.
                    this.se = (startOffset + i) - this.findField.getText().length();
                    continue;
                }
                // continue with the previous paragraph
                this.se = startOffset - 1;
                if (this.se > this.targetText.getDocument().getStartPosition().getOffset()) {
                    continue;
                }
                JOptionPane.showMessageDialog(getParent(),
                        translate(decode("")),
                        translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                this.searchDone = true;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.searchDone = true;
        }
    }

    /**
     * Searches forward for a whole word equal to the find text, stepping one word or whitespace
     * run at a time. It uses a local position that starts at the caret rather than se, so each
     * call begins at the caret.
     */
    public void findWordForward() {
        int found = -1;
        int position = -1;
        try {
            while (found == -1) {
                this.searchDone = false;
                if (position == -1) {
                    position = this.targetText.getCaretPosition();
                }
                if (position >= this.targetText.getDocument().getEndPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
                // For a position of 7 inside a word spanning 5 to 9, the bounds are 5 and 9. The
                // position is then set back to 5, and adding the word's length later moves it to
                // 9, the word end.
                int wordStart = Utilities.getWordStart(this.targetText, position);
                int wordEnd = Utilities.getWordEnd(this.targetText, position);
                String text = this.targetText.getText(wordStart, wordEnd - wordStart);
                // inside a word, the position moves on from the word's start
                if (position < wordEnd) position = wordStart;
                if (text == null) {
                    return;
                }
                // A trailing whitespace run that reaches the document length means no further
                // words remain.
                if (wordEnd == this.targetText.getDocument().getLength() && text.trim().equals("")) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
                // A word that starts at the document length is empty, which means the end of the
                // document has been reached.
                if (wordStart == this.targetText.getDocument().getLength()) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
                if (this.targetText.getDocument().getLength() < this.targetText.getCaretPosition()) {
                    continue;
                }
                // skip whitespace between words
                if (text.trim().equals("")) {
                    position += text.length();
                    if (position >= this.targetText.getDocument().getEndPosition().getOffset()) {
                        JOptionPane.showMessageDialog(getParent(),
                                translate(decode("")),
                                translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                        this.searchDone = true;
                        return;
                    }
                    continue;
                }
                boolean matches;
                if (this.matchCaseBox.isSelected()) {
                    matches = text.equals(this.findField.getText());
                } else {
                    matches = text.equalsIgnoreCase(this.findField.getText());
                }
                if (matches) {
                    // min and max order the bounds before select. On a match, found ends the loop
                    // after the end check below.
                    this.targetText.select(Math.min(wordStart, wordEnd), Math.max(wordStart, wordEnd));
                    found = 1;
                }
                // The position moves past the word just examined, whether or not it matched.
                position += text.length();
                if (position >= this.targetText.getDocument().getEndPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.searchDone = true;
        }
    }

    /**
     * Searches backward for a whole word equal to the find text, starting from the character
     * before the selection. This keeps the word that is currently selected from being found again.
     */
    public void findWordBackward() {
        int found = -1;
        int position = -1;
        try {
            while (found == -1) {
                this.searchDone = false;
                if (position == -1) {
                    // Subtracting one from the selection start keeps the position out of the
                    // selected word. A position at or before the document start ends the search.
                    position = this.targetText.getSelectionStart() - 1;
                }
                if (position <= this.targetText.getDocument().getStartPosition().getOffset()) {
                    JOptionPane.showMessageDialog(getParent(),
                            translate(decode("")),
                            translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                    this.searchDone = true;
                    return;
                }
                int wordStart = Utilities.getWordStart(this.targetText, position);
                int wordEnd = Utilities.getWordEnd(this.targetText, position);
                String text = this.targetText.getText(wordStart, wordEnd - wordStart);
                if (text == null) {
                    return;
                }
                if (this.targetText.getDocument().getLength() < this.targetText.getCaretPosition()) {
                    continue;
                }
                // skip whitespace between words
                if (text.trim().equals("")) {
                    // Subtracting the whitespace run's length places the position at or before the
                    // end of the previous word.
                    position -= text.length();
                    continue;
                }
                boolean matches;
                if (this.matchCaseBox.isSelected()) {
                    matches = text.equals(this.findField.getText());
                } else {
                    matches = text.equalsIgnoreCase(this.findField.getText());
                }
                if (matches) {
                    this.targetText.select(Math.min(wordStart, wordEnd), Math.max(wordStart, wordEnd));
                    // Moving to the character before the matched word prepares for the next step
                    // back, and setting found ends the loop.
                    position = wordStart - 1;
                    found = 1;
                } else {
                    position = wordStart - 1;
                    if (position <= this.targetText.getDocument().getStartPosition().getOffset()) {
                        JOptionPane.showMessageDialog(getParent(),
                                translate(decode("")),
                                translate(decode("")), JOptionPane.INFORMATION_MESSAGE);
                        this.searchDone = true;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.searchDone = true;
        }
    }

    /**
     * Looks up the editor that owns the target and runs the text through its translation. Without
     * an editor, or with null input, it returns the text unchanged.
     */
    String translate(String word) {
        if (word != null) {
            HTMLEditor editor = EditorUtils.findEditor(this.targetText);
            if (editor == null) {
                return word;
            }
            return editor.getTranslatedString(word);
        }
        return word;
    }

    /**
     * Opens the dialog modally on a new frame with no target component, so only the layout can be
     * exercised.
     */
    public static void main(String[] args) {
        new FindReplaceDialog(new JFrame(), true).setVisible(true);
    }

    /**
     * These static methods forward to the private handlers. They take the dialog as an argument,
     * so code outside this class's private scope can invoke a handler on a given instance.
     */
    static void accessCloseWindow(FindReplaceDialog dialog, WindowEvent event) {
        dialog.closeWindow(event);
    }

    static void accessRestartSearchFromFind(FindReplaceDialog dialog, ActionEvent event) {
        dialog.restartSearchFromFind(event);
    }

    static void accessCancelAction(FindReplaceDialog dialog, ActionEvent event) {
        dialog.cancelAction(event);
    }

    static void accessFindButtonAction(FindReplaceDialog dialog, ActionEvent event) {
        dialog.findButtonAction(event);
    }

    static void accessIgnoreAction(FindReplaceDialog dialog, ActionEvent event) {
        dialog.ignoreAction(event);
    }

    static void accessBackwardChanged(FindReplaceDialog dialog, ChangeEvent event) {
        dialog.onBackwardChanged(event);
    }

    static void accessForwardChanged(FindReplaceDialog dialog, ChangeEvent event) {
        dialog.onForwardChanged(event);
    }

    static void accessWholeWordChanged(FindReplaceDialog dialog, ChangeEvent event) {
        dialog.onWholeWordChanged(event);
    }

    static void accessMatchCaseChanged(FindReplaceDialog dialog, ChangeEvent event) {
        dialog.onMatchCaseChanged(event);
    }

    static void accessRestartSearchFromNext(FindReplaceDialog dialog, ActionEvent event) {
        dialog.restartSearchFromNext(event);
    }

    static void accessReplaceCurrent(FindReplaceDialog dialog, ActionEvent event) {
        dialog.replaceCurrent(event);
    }

    static void accessReplaceAllAction(FindReplaceDialog dialog, ActionEvent event) {
        dialog.replaceAllAction(event);
    }

    // XOR-decodes an embedded string with a five-value key
    private static String decode(String str) {
        // The key for each character is chosen by its index modulo 5, so the sequence repeats
        // every five characters. Because XOR is its own inverse, decoding an output again returns
        // the input, and the output has the same length as the input.
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 121;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ key);
            i++;
        }
        return new String(charArray);
    }

    /**
     * Used only in setVisible to apply the editor's UI scaling. When it is null, that step is
     * skipped.
     */
    public HTMLEditor editor;
    /**
     * The text component that every search, select and replace acts on.
     */
    JTextComponent targetText;
    /**
     * The shared cursor for the substring searches, holding a document offset. -1 means the next
     * search restarts at the caret or the selection start. The word searches do not read it.
     */
    int se = -1;
    /**
     * Set by the searches when they end without a match or with an exception. replaceCurrent and
     * replaceAllAction read it to stop.
     */
    boolean searchDone = false;
    private JLabel findLabel;
    private JLabel directionLabel;
    private JRadioButton backwardRadio;
    private JButton replaceButtonAll;
    private JTextField replaceField;
    private JButton replaceButton;
    private JCheckBox matchCaseBox;
    private JButton findButton;
    private JLabel hintLabel;
    private JLabel replaceLabel;
    private JButton cancelButton;
    private JSeparator separator;
    private JLabel scopeLabel;
    private JRadioButton forwardRadio;
    private ButtonGroup directionGroup;
    private JTextField findField;
    private JCheckBox wholeWordBox;
    /**
     * A static flag that all instances share. It is read and flipped by the constructors together
     * with HTMLEditor.flagCounter.
     */
    public static boolean toggled = false;
}
