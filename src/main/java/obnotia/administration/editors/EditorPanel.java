/*
 * Edits font and text attributes in a dialog with family, style and size lists, a colour button,
 * decoration and script check boxes, and a style-class combo box. Each handler changes the shared
 * currentAttributes set and then calls applyAttributes, which restyles an HTML preview pane.
 * populateFrom loads the controls and currentAttributes from an existing AttributeSet with the
 * updating flag raised, so handlers fired by that loading skip their user-change bookkeeping.
 * getAttributeSet returns the edited set once the modal dialog closes, or null in mode 0 after a
 * cancel. The editor field and setEditorPane must both be set before populateFrom or any handler
 * runs, and most branches depend on EditorUtils.mode.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Acts as both the modal dialog and the cell renderer for familyList, so the family rows are drawn
 * by getListCellRendererComponent below.
 */
public class EditorPanel extends JDialog implements ListCellRenderer {

    /**
     * Builds the controls, makes this dialog the family list renderer, and inserts a decoded entry
     * at row 0 ahead of the installed font families. populateFrom later selects row 0 as the
     * default, but in mode 0 it may replace the family model with editor.fontFamilies, and that
     * replacement drops the inserted entry.
     */
    public EditorPanel(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The renderer has to be installed after initComponents, because familyList is only
        // created there.
        familyList.setCellRenderer(this);
        previewPane.setContentType(decodeString(""));
        previewPane.setText(decodeString(""));
        setResizable(false);
        ((DefaultComboBoxModel) familyList.getModel()).insertElementAt(decodeString(""), 0);
    }

    /**
     * Same setup as the Frame constructor; the two differ only in the type of the owner window
     * passed to JDialog.
     */
    public EditorPanel(Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();

        familyList.setCellRenderer(this);
        previewPane.setContentType(decodeString(""));
        previewPane.setText(decodeString(""));
        setResizable(false);
        ((DefaultComboBoxModel) familyList.getModel()).insertElementAt(decodeString(""), 0);
    }

    /**
     * Creates every control, places it at fixed pixel bounds and wires its listener, each listener
     * being given this dialog so its events reach the matching private handler.
     */
    private void initComponents() {
        familyLabel = new JLabel();
        styleScrollPane = new JScrollPane();
        styleList = new JList();
        familyScrollPane = new JScrollPane();
        familyList = new JList();
        sizeScrollPane = new JScrollPane();
        sizeList = new JList();
        styleLabel = new JLabel();
        sizeLabel = new JLabel();
        colorLabel = new JLabel();
        colorSwatch = new JLabel();
        selectColorButton = new JButton();
        topSeparator = new JSeparator();
        decorationLabel = new JLabel();
        underlineCheckBox = new JCheckBox();
        strikeThroughCheckBox = new JCheckBox();
        previewLabel = new JLabel();
        bottomSeparator = new JSeparator();
        previewPane = new JTextPane();
        OkButton = new JButton();
        CancelButton = new JButton();
        superscriptCheckBox = new JCheckBox();
        subscriptCheckBox = new JCheckBox();
        styleClassComboBox = new JComboBox();
        styleClassLabel = new JLabel();

        // With a null layout, nothing resizes or moves on its own; every component relies on its
        // setBounds call, and setVisible supplies the window size.
        getContentPane().setLayout(null);

        setTitle(decodeString(""));
        addWindowListener(new TableDialogCloseListener(this));

        familyLabel.setText(decodeString(""));
        getContentPane().add(familyLabel);
        familyLabel.setBounds(10, 10, 150, 16);

        // The style list entries are compared against decoded constants in onFontStyleChanged and
        // populateFrom, so the model and those constants have to agree.
        styleList.setModel(new StringListModel(this));
        styleList.addListSelectionListener(new FontStyleForwarder(this));
        styleScrollPane.setViewportView(styleList);

        getContentPane().add(styleScrollPane);
        styleScrollPane.setBounds(180, 30, 110, 130);

        familyScrollPane.setEnabled(false);
        familyList.setBackground(Color.white);
        // Starts the family list with the installed font family names; the constructor then puts
        // one extra entry in front of them.
        familyList.setModel(new DefaultComboBoxModel<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        familyList.addListSelectionListener(new FontFamilyForwarder(this));
        familyScrollPane.setViewportView(familyList);

        getContentPane().add(familyScrollPane);
        familyScrollPane.setBounds(10, 30, 160, 130);

        sizeList.setModel(new ItemListModel(this));
        sizeList.addListSelectionListener(new FontSizeForwarder(this));
        sizeScrollPane.setViewportView(sizeList);

        getContentPane().add(sizeScrollPane);
        sizeScrollPane.setBounds(300, 30, 110, 130);

        styleLabel.setText(decodeString(""));
        getContentPane().add(styleLabel);
        styleLabel.setBounds(180, 10, 110, 16);

        sizeLabel.setText(decodeString(""));
        getContentPane().add(sizeLabel);
        sizeLabel.setBounds(300, 10, 100, 16);

        colorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        colorLabel.setText(decodeString(""));
        getContentPane().add(colorLabel);
        colorLabel.setBounds(10, 180, 100, 16);

        // The swatch is opaque from the start, so onColorButton passes its background to the
        // chooser as the initial colour, which is black until a colour is chosen or loaded.
        colorSwatch.setBackground(Color.black);
        colorSwatch.setOpaque(true);
        getContentPane().add(colorSwatch);
        colorSwatch.setBounds(130, 180, 20, 20);

        selectColorButton.setText(decodeString(""));
        selectColorButton.addActionListener(new FontColorForwarder(this));
        getContentPane().add(selectColorButton);
        selectColorButton.setBounds(160, 180, 90, 26);

        getContentPane().add(topSeparator);
        topSeparator.setBounds(120, 217, 300, 2);

        decorationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        decorationLabel.setText(decodeString(""));
        getContentPane().add(decorationLabel);
        decorationLabel.setBounds(10, 210, 100, 16);

        underlineCheckBox.setText(decodeString(""));
        underlineCheckBox.addItemListener(new FontUnderlineForwarder(this));
        getContentPane().add(underlineCheckBox);
        underlineCheckBox.setBounds(60, 230, 170, 24);

        strikeThroughCheckBox.setText(decodeString(""));
        strikeThroughCheckBox.addItemListener(new FontStrikeThroughForwarder(this));
        getContentPane().add(strikeThroughCheckBox);
        strikeThroughCheckBox.setBounds(60, 250, 170, 24);

        previewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        previewLabel.setText(decodeString(""));
        getContentPane().add(previewLabel);
        previewLabel.setBounds(10, 280, 100, 16);

        getContentPane().add(bottomSeparator);
        bottomSeparator.setBounds(120, 289, 300, 2);

        previewPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
        previewPane.setEditable(false);
        previewPane.setText(decodeString(""));
        // Installs an HTMLDocument in the preview, because applyAttributes casts the preview's
        // document to HTMLDocument.
        previewPane.setStyledDocument(new HTMLDocument());
        getContentPane().add(previewPane);
        previewPane.setBounds(40, 300, 350, 70);

        OkButton.setText(decodeString(""));
        OkButton.addActionListener(new FontOkForwarder(this));
        // Besides the action listener, a mouse listener on the OK button leads to focusOkButton.
        OkButton.addMouseListener(new OkMouseListener(this));
        getContentPane().add(OkButton);
        OkButton.setBounds(160, 420, 120, 26);

        CancelButton.setText(decodeString(""));
        CancelButton.addActionListener(new FontCancelForwarder(this));
        getContentPane().add(CancelButton);
        CancelButton.setBounds(287, 420, 120, 26);

        superscriptCheckBox.setText(decodeString(""));
        superscriptCheckBox.addItemListener(new FontSuperscriptForwarder(this));
        getContentPane().add(superscriptCheckBox);
        superscriptCheckBox.setBounds(230, 230, 180, 24);

        subscriptCheckBox.setText(decodeString(""));
        subscriptCheckBox.addItemListener(new FontSubscriptForwarder(this));
        getContentPane().add(subscriptCheckBox);
        subscriptCheckBox.setBounds(230, 250, 180, 24);

        // Being editable, the combo box accepts a typed class name that is not in its model;
        // getAttributeSet writes whatever item is selected as the CLASS attribute.
        styleClassComboBox.setEditable(true);
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        getContentPane().add(styleClassComboBox);
        styleClassComboBox.setBounds(110, 380, 160, 20);

        styleClassLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        styleClassLabel.setText(decodeString(""));
        getContentPane().add(styleClassLabel);
        styleClassLabel.setBounds(10, 380, 90, 16);

        // Lays out the dialog once here; setVisible then resets the size to 430 by 490, scaled, in
        // mode 0.
        pack();
    }

    /**
     * Moves keyboard focus to the OK button when the mouse listener fires.
     */
    private void focusOkButton(MouseEvent evt) {
        OkButton.requestFocus();
    }

    /**
     * Applies or removes strike-through on currentAttributes and refreshes the preview. Check-box
     * item events fire for programmatic setSelected calls too, and those happen in populateFrom
     * while updating is true.
     */
    private void toggleStrikeThrough(ItemEvent evt) {

        boolean selected = strikeThroughCheckBox.isSelected();
        // Outside mode 0 the decision starts from the updating flag rather than from the box
        // state.
        boolean strikeThrough = updating;

        if (EditorUtils.mode == 0) {
            // A change made while populateFrom is loading does not count as a user edit, so
            // strikeThroughSet is only raised outside that window; populateFrom clears it again.
            if (!updating) {
                strikeThroughSet = true;
            }
            strikeThrough = selected;
        }

        if (strikeThrough) {

            // applyStrikeThrough keeps StyleConstants strike-through and the CSS text-decoration
            // value in agreement, so the underline state is taken into account as well.
            applyStrikeThrough(currentAttributes, true);

            if (EditorUtils.mode != 0) {
                applyStrikeThrough(currentAttributes, false);
            }

        } else {

            applyStrikeThrough(currentAttributes, false);

        }

        if (EditorUtils.mode == 0) {
            suppressEvents = false;
        }

        applyAttributes();

    }

    /**
     * Sets or clears subscript and, in mode 0, keeps subscript and superscript mutually exclusive
     * by unticking the superscript box.
     */
    private void toggleSubscript(ItemEvent evt) {

        boolean selected = subscriptCheckBox.isSelected();
        boolean subscript = updating;

        if (EditorUtils.mode == 0) {
            if (!updating) {
                subscriptSet = true;
            }
            subscript = selected;
        }

        if (subscript) {

            StyleConstants.setSubscript(currentAttributes, true);

            if (EditorUtils.mode != 0) {
                StyleConstants.setSubscript(currentAttributes, false);
            }

        } else {
            StyleConstants.setSubscript(currentAttributes, false);

        }

        if (EditorUtils.mode == 0) {

            // guards against re-entry while the opposite box is cleared
            if (!suppressEvents) {
                // Example: with superscript ticked, ticking subscript raises suppressEvents and
                // then unticks superscript. That fires toggleSuperscript at once, which clears
                // Superscript and marks superscriptSet. Because suppressEvents is already up, the
                // nested call only lowers it and does not untick subscript in turn. Control then
                // returns here and the flag is lowered again.
                suppressEvents = true;

                if (superscriptCheckBox.isSelected()) {
                    superscriptCheckBox.setSelected(false);
                }

                suppressEvents = false;
            } else {
                suppressEvents = false;
            }
        }

        applyAttributes();

    }

    /**
     * Mirror of toggleSubscript: sets or clears superscript and, in mode 0, unticks the subscript
     * box while suppressEvents blocks the nested handler from reaching back.
     */
    private void toggleSuperscript(ItemEvent evt) {

        boolean selected = superscriptCheckBox.isSelected();
        boolean superscript = updating;

        if (EditorUtils.mode == 0) {
            if (!updating) {
                superscriptSet = true;
            }
            superscript = selected;
        }

        if (superscript) {

            StyleConstants.setSuperscript(currentAttributes, true);

            if (EditorUtils.mode != 0) {
                StyleConstants.setSuperscript(currentAttributes, false);
            }

        } else {
            StyleConstants.setSuperscript(currentAttributes, false);

        }

        if (EditorUtils.mode == 0) {

            // guards against re-entry while the opposite box is cleared
            if (!suppressEvents) {
                suppressEvents = true;

                if (subscriptCheckBox.isSelected()) {
                    subscriptCheckBox.setSelected(false);
                }

                suppressEvents = false;
            } else {
                suppressEvents = false;
            }
        }

        applyAttributes();

    }

    /**
     * Marks the dialog cancelled so getAttributeSet returns null in mode 0. Hiding goes through
     * the overridden setVisible, which in mode 0 passes a hide straight to JDialog.
     */
    private void onCancel(ActionEvent evt) {
        cancelled = true;
        setVisible(false);
        dispose();
    }

    /**
     * Clears the cancelled flag so getAttributeSet hands back the edited attributes after the
     * dialog has been disposed.
     */
    private void onOk(ActionEvent evt) {
        cancelled = false;
        setVisible(false);
        dispose();
    }

    /**
     * Same pattern as toggleStrikeThrough, applied to underline: the box state decides in mode 0,
     * and underlineSet is only raised outside populateFrom.
     */
    private void toggleUnderline(ItemEvent evt) {

        boolean selected = underlineCheckBox.isSelected();
        boolean underline = updating;

        if (EditorUtils.mode == 0) {
            if (!updating) {
                underlineSet = true;
            }
            underline = selected;
        }

        if (underline) {

            applyUnderline(currentAttributes, true);

            if (EditorUtils.mode != 0) {
                applyUnderline(currentAttributes, false);
            }

        } else {
            applyUnderline(currentAttributes, false);

        }

        if (EditorUtils.mode == 0) {
            suppressEvents = false;
        }

        applyAttributes();

    }

    /**
     * Writes underline both as the StyleConstants flag and as the CSS TEXT_DECORATION value in the
     * editor's stylesheet, so that strike-through survives in the combined decoration. The
     * editor's internal pane must hold an EditorDocument, or the cast fails.
     */
    void applyUnderline(MutableAttributeSet attrs, boolean underline) {

        EditorDocument document = (EditorDocument) editor.getInternalJEditorPane().getDocument();
        boolean bothDecorations = underline;

        if (EditorUtils.mode == 0) {

            // Turning underline on in mode 0 writes one decoded decoration, or a different one
            // when strike-through is already set, and returns before the shared code below.
            if (underline) {

                String decoration = decodeString("");

                if (StyleConstants.isStrikeThrough(attrs)) {
                    decoration = decodeString("");
                }

                document.getStyleSheet().addCSSAttribute(attrs, CSS.Attribute.TEXT_DECORATION, decoration);
                StyleConstants.setUnderline(attrs, underline);

                return;
            }

            decodeString(""); // result unused
            // Turning underline off in mode 0 takes the combined branch only when strike-through
            // is still set. Example: with strike-through on, this clears Underline, keeps
            // StrikeThrough true and writes the decoration from the combined branch.
            bothDecorations = StyleConstants.isStrikeThrough(attrs);
        }

        String decoration;

        if (bothDecorations) {
            decoration = decodeString("");
            StyleConstants.setUnderline(attrs, underline);
            StyleConstants.setStrikeThrough(attrs, true);

            if (EditorUtils.mode != 0) {
                StyleConstants.setUnderline(attrs, underline);
                decoration = decodeString("");
            }
        } else {
            // Neither decoration is left, so only the underline flag is updated before the plain
            // decoration value is written.
            StyleConstants.setUnderline(attrs, underline);
            decoration = decodeString("");
        }

        document.getStyleSheet().addCSSAttribute(attrs, CSS.Attribute.TEXT_DECORATION, decoration);

    }

    /**
     * Mirror of applyUnderline: keeps the StrikeThrough flag and the CSS TEXT_DECORATION value
     * consistent, preserving underline in the combined value when it is set.
     */
    void applyStrikeThrough(MutableAttributeSet attrs, boolean strikeThrough) {

        EditorDocument document = (EditorDocument) editor.getInternalJEditorPane().getDocument();
        boolean bothDecorations = strikeThrough;

        if (EditorUtils.mode == 0) {

            // Turning strike-through on in mode 0 picks the combined decoration when underline is
            // already present, then returns.
            if (strikeThrough) {

                String decoration = decodeString("");

                if (StyleConstants.isUnderline(attrs)) {
                    decoration = decodeString("");
                }

                document.getStyleSheet().addCSSAttribute(attrs, CSS.Attribute.TEXT_DECORATION, decoration);
                StyleConstants.setStrikeThrough(attrs, strikeThrough);

                return;
            }

            decodeString(""); // result unused
            // Turning strike-through off keeps the combined branch only while underline remains
            // set.
            bothDecorations = StyleConstants.isUnderline(attrs);
        }

        String decoration;

        if (bothDecorations) {
            decoration = decodeString("");
            StyleConstants.setStrikeThrough(attrs, strikeThrough);
            StyleConstants.setUnderline(attrs, true);

            if (EditorUtils.mode != 0) {
                StyleConstants.setStrikeThrough(attrs, strikeThrough);
                decoration = decodeString("");
            }
        } else {
            StyleConstants.setStrikeThrough(attrs, strikeThrough);
            decoration = decodeString("");
        }

        document.getStyleSheet().addCSSAttribute(attrs, CSS.Attribute.TEXT_DECORATION, decoration);

    }

    /**
     * Applies the selected font size to currentAttributes as a CSS FONT_SIZE value, using the
     * stylesheet of the pane given to setEditorPane.
     */
    private void onFontSizeChanged(ListSelectionEvent evt) {
        boolean clearSize = false;

        if (EditorUtils.mode == 0) {
            if (updating) {
                return;
            }

            String selected = (String) sizeList.getSelectedValue();
            // Either of two decoded entries, compared case-insensitively, means no size is wanted.
            clearSize = (selected != null) && (selected.equalsIgnoreCase(decodeString("")) || ((String) sizeList.getSelectedValue()).equalsIgnoreCase(decodeString("")));
        }

        // Removes the StyleConstants and the CSS forms of the size, so no stale value stays in the
        // set.
        if (clearSize) {
            currentAttributes.removeAttribute(StyleConstants.FontSize);
            currentAttributes.removeAttribute(CSS.Attribute.FONT_SIZE);
            applyAttributes();
            return;
        }

        // Every other entry must parse as an integer; Integer.parseInt throws
        // NumberFormatException otherwise. Example: selecting 12 writes 12 plus a decoded suffix
        // as the CSS FONT_SIZE.
        int size = Integer.parseInt((String) sizeList.getSelectedValue());

        StyleSheet styles = ((HTMLDocument) editorPane.getDocument()).getStyleSheet();
        styles.addCSSAttribute(currentAttributes, CSS.Attribute.FONT_SIZE, size + decodeString(""));

        applyAttributes();

    }

    /**
     * Maps the selected style entry to a bold/italic pair: in mode 0 two decoded entries give bold
     * only or italic only, a third gives both, and anything else clears both.
     */
    private void onFontStyleChanged(ListSelectionEvent evt) {
        if ((EditorUtils.mode == 0) && updating) {
            return;
        }
        String style = (String) styleList.getSelectedValue();

        if ((EditorUtils.mode == 0) && style.equals(decodeString(""))) {
            StyleConstants.setBold(currentAttributes, true);
            StyleConstants.setItalic(currentAttributes, false);

            applyAttributes();

            return;
        }

        if ((EditorUtils.mode == 0) && style.equals(decodeString(""))) {
            StyleConstants.setItalic(currentAttributes, true);
            StyleConstants.setBold(currentAttributes, false);

            applyAttributes();

            return;
        }

        if (style.equals(decodeString(""))) {
            StyleConstants.setItalic(currentAttributes, true);
            StyleConstants.setBold(currentAttributes, true);

            if (EditorUtils.mode != 0) {
                StyleConstants.setBold(currentAttributes, false);
                StyleConstants.setItalic(currentAttributes, false);
            }

        } else {
            StyleConstants.setBold(currentAttributes, false);
            StyleConstants.setItalic(currentAttributes, false);

        }

        applyAttributes();

    }

    /**
     * Sets the font family both as a StyleConstants value and as a CSS FONT_FAMILY in the editor
     * pane's stylesheet, trimming the list value first.
     */
    private void onFontFamilyChanged(ListSelectionEvent evt) {

        if ((EditorUtils.mode == 0) && updating) {
            return;
        }

        if ((String) familyList.getSelectedValue() == null) {
            StyleConstants.setFontFamily(currentAttributes, ((String) familyList.getSelectedValue()).trim());
            ((HTMLDocument) editorPane.getDocument()).getStyleSheet().addCSSAttribute(currentAttributes, CSS.Attribute.FONT_FAMILY, ((String) familyList.getSelectedValue()).trim());

        } else if (!((String) familyList.getSelectedValue()).equalsIgnoreCase(decodeString(""))) {
            StyleConstants.setFontFamily(currentAttributes, ((String) familyList.getSelectedValue()).trim());
            ((HTMLDocument) editorPane.getDocument()).getStyleSheet().addCSSAttribute(currentAttributes, CSS.Attribute.FONT_FAMILY, ((String) familyList.getSelectedValue()).trim());
        } else {
            // The entry equal to the decoded constant removes both family attributes, leaving the
            // family unspecified rather than set to a name.
            currentAttributes.removeAttribute(StyleConstants.FontFamily);
            currentAttributes.removeAttribute(CSS.Attribute.FONT_FAMILY);
        }

        applyAttributes();

    }

    /**
     * Opens the shared colour chooser held on editor, creating it on first use in mode 0.
     * SwingUtilities.windowForComponent returns this dialog's owner window, and its type decides
     * which ColorChooserDialog constructor is used.
     */
    private void onColorButton(ActionEvent evt) {

        if ((EditorUtils.mode == 0) && (editor.colorDialog == null)) {

            if (SwingUtilities.windowForComponent(this) instanceof Frame) {
                editor.colorDialog = new ColorChooserDialog((Frame) SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
            } else {
                editor.colorDialog = new ColorChooserDialog((Dialog) SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
            }

        }

        editor.colorDialog.setTitle(editor.getTranslatedString(decodeString("")));

        // Starts the chooser at the swatch colour, which populateFrom sets from the loaded
        // foreground.
        if ((EditorUtils.mode == 0) && colorSwatch.isOpaque()) {
            editor.colorDialog.setInitialColor(colorSwatch.getBackground());
        } else {
            editor.colorDialog.setInitialColor(null);
        }

        editor.attach(editor.colorDialog);
        // The chooser is created modal, so this call blocks until it is closed, and the result is
        // read only afterwards.
        editor.colorDialog.setVisible(true);

        if (editor.colorDialog.getResult() == ColorChooserDialog.OK_OPTION) {
            Color c = editor.colorDialog.getSelectedColor();

            if (EditorUtils.mode == 0) {
                // A confirmed but null colour leaves both the attributes and the swatch unchanged.
                if (c == null) {
                    return;
                }

                StyleConstants.setForeground(currentAttributes, c);
                colorSwatch.setBackground(c);
            }

            applyAttributes();
        }

    }

    /**
     * Closing the window by its frame counts as cancelling, exactly like the Cancel button.
     */
    private void onWindowClosing(WindowEvent evt) {
        cancelled = true;
        setVisible(false);
        dispose();
    }

    /**
     * One label is reused for every family row; a JList paints one cell at a time from the
     * returned component.
     */
    JLabel rendererLabel = new JLabel();
    Font defaultFont;
    /**
     * Supplies the stylesheet used for font size, family and colour parsing; it is set through
     * setEditorPane.
     */
    JEditorPane editorPane;
    /**
     * Starts false, so a dialog that is neither confirmed nor cancelled still returns its
     * attributes from getAttributeSet.
     */
    boolean cancelled = false;

    /**
     * Draws each family name as plain text, with the system highlight colour and white text when
     * selected, otherwise the list background and black text.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        rendererLabel.setText((String) value);
        rendererLabel.setOpaque(true);
        rendererLabel.setBackground(isSelected ? SystemColor.textHighlight : list.getBackground());
        rendererLabel.setForeground(isSelected ? Color.white : Color.black);

        return rendererLabel;
    }

    /**
     * Fills the controls and a fresh currentAttributes from attrs. updating stays true throughout,
     * so the list handlers fired by setSelectedIndex and setSelectedValue return early in mode 0.
     * The check-box handlers still run, but they do not mark the *Set flags.
     */
    public void populateFrom(AttributeSet attrs) {

        updating = true;

        if (EditorUtils.mode == 0) {
            if ((editor != null) && (editor.fontFamilies != null)) {
                familyList.setModel(new DefaultComboBoxModel<>(editor.fontFamilies));
            }

            if ((editor != null) && (editor.fontSizeValues != null)) {
                sizeList.setModel(new DefaultComboBoxModel<>(editor.fontSizeValues));
            }
        }

        // Clears the user-change flags so that only edits made after this load count;
        // superscriptSet is cleared in every mode.
        if ((EditorUtils.mode == 0) || (editor == null)) {
            previewPane.setText(decodeString(""));

            underlineSet = false;
            strikeThroughSet = false;
            subscriptSet = false;
        }
        superscriptSet = false;

        try {
            Enumeration attrNames = attrs.getAttributeNames();
            String fontFamilyName = null;
            int fontSize = -1;
            boolean bolded = false;
            boolean italic = false;
            boolean struckThrough = false;
            boolean underlined = false;
            boolean superscripted = false;
            boolean subscripted = false;
            Color normalColor = null;
            // Selects the first rows as defaults before reading attrs; the loop and the code after
            // it move the selection only for values that attrs actually carries.
            sizeList.setSelectedIndex(0);
            familyList.setSelectedIndex(0);
            familyList.ensureIndexIsVisible(0);
            sizeList.ensureIndexIsVisible(0);
            // Starts from an empty set, so any attribute that is not recognised below is dropped
            // from the result.
            currentAttributes = new SimpleAttributeSet();

            while (attrNames.hasMoreElements()) {
                Object key = attrNames.nextElement();
                Object value = attrs.getAttribute(key);
                String attrName = key.toString();
                String attrVal = value.toString();

                if (EditorUtils.mode != 0) {
                    return;
                }

                if (attrName.equals(decodeString(""))) {
                    try {
                        // Resolves the size through the editor stylesheet's font and divides by
                        // 1.33 before rounding. Example: a resolved size of 16 gives 16 / 1.33 =
                        // 12.03, so 12 is selected and written as the CSS size.
                        float size = ((HTMLDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet().getFont(attrs).getSize();
                        fontSize = (int) Math.round(size / 1.33);
                        ((HTMLDocument) editorPane.getDocument()).getStyleSheet().addCSSAttribute(currentAttributes, CSS.Attribute.FONT_SIZE, fontSize + decodeString(""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (attrName.equals(decodeString(""))) {

                    fontFamilyName = attrVal;

                    StyleConstants.setFontFamily(currentAttributes, fontFamilyName);
                }

                if (attrName.equals(decodeString(""))) {

                    if (attrVal.equals(decodeString(""))) {
                        bolded = true;

                        StyleConstants.setBold(currentAttributes, true);
                    }
                }

                if (attrName.equals(decodeString(""))) {

                    if (attrVal.equals(decodeString(""))) {
                        italic = true;

                        StyleConstants.setItalic(currentAttributes, true);
                    }
                }

                if (attrName.equals(decodeString(""))) {

                    // parseColor relies on the editor pane stylesheet's stringToColor; the result
                    // becomes both the foreground and, after the loop, the swatch colour.
                    normalColor = parseColor(attrVal);

                    StyleConstants.setForeground(currentAttributes, normalColor);
                }

                if (attrName.equals(decodeString(""))) {

                    if (attrVal.equals(decodeString(""))) {
                        underlined = true;
                        // Ticking the box fires toggleUnderline immediately; because updating is
                        // true, that does not raise underlineSet.
                        underlineCheckBox.setSelected(true);

                        StyleConstants.setUnderline(currentAttributes, true);
                    }
                }

                if (attrName.equals(decodeString(""))) {

                    if (attrVal.equals(decodeString(""))) {
                        struckThrough = true;
                        strikeThroughCheckBox.setSelected(true);

                        StyleConstants.setStrikeThrough(currentAttributes, true);
                    }
                }

                // A single decoration value can name both effects, so each decoded word is
                // searched for as a substring and not as an exact match.
                if (attrName.equals(decodeString(""))) {

                    if (attrVal.indexOf(decodeString("")) != -1) {
                        struckThrough = true;

                        StyleConstants.setStrikeThrough(currentAttributes, true);
                        strikeThroughCheckBox.setSelected(true);
                    }

                    if (attrVal.indexOf(decodeString("")) != -1) {
                        underlined = true;
                        underlineCheckBox.setSelected(true);

                        StyleConstants.setUnderline(currentAttributes, true);
                    }

                    // When both are present, the combined decoration is written to CSS so that the
                    // preview shows both.
                    if (underlined && struckThrough) {
                        String decoration = decodeString("");
                        ((EditorDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(currentAttributes, CSS.Attribute.TEXT_DECORATION, decoration);
                    }
                }

                if (attrName.equals(decodeString(""))) {

                    if (attrVal.equals(decodeString(""))) {
                        superscripted = true;
                        superscriptCheckBox.setSelected(true);

                        StyleConstants.setSuperscript(currentAttributes, true);
                    }
                }

                if (attrName.equals(decodeString(""))) {

                    if (attrVal.equals(decodeString(""))) {
                        subscripted = true;
                        subscriptCheckBox.setSelected(true);

                        StyleConstants.setSubscript(currentAttributes, true);
                    }
                }

                // A vertical-alignment style attribute maps one decoded value to subscript and
                // another to superscript, ticking the matching box.
                if (attrName.equals(decodeString(""))) {

                    if (attrVal.equals(decodeString(""))) {
                        subscripted = true;
                        StyleConstants.setSubscript(currentAttributes, true);
                        subscriptCheckBox.setSelected(true);
                    } else if (attrVal.equals(decodeString(""))) {
                        superscripted = true;
                        StyleConstants.setSuperscript(currentAttributes, true);
                        superscriptCheckBox.setSelected(true);
                    }
                }

                if (EditorUtils.mode != 0) {
                    break;
                }
            }

            // Resolves the name through an AWT Font so that familyList is matched against the
            // font's family name, which can differ from the raw attribute value.
            Font font = new Font(fontFamilyName, Font.PLAIN, 1);

            colorSwatch.setBackground(normalColor);

            familyList.setSelectedValue(font.getFamily(), true);

            // Skips scrolling when no row matched and nothing is selected.
            if (familyList.getSelectedIndex() >= 0) {
                familyList.ensureIndexIsVisible(familyList.getSelectedIndex());
            }

            // -1 means no size attribute was read, so the default row chosen earlier remains
            // selected.
            if (fontSize != -1) {

                sizeList.setSelectedValue(fontSize + "", true);

                if (sizeList.getSelectedIndex() >= 0) {
                    sizeList.ensureIndexIsVisible(sizeList.getSelectedIndex());
                }
            }

            // Picks the style row from the bold and italic flags, checking the combined case first
            // so that it wins over bold-only or italic-only.
            if (bolded & italic) {
                styleList.setSelectedValue(decodeString(""), true);
            } else if (bolded) {
                styleList.setSelectedValue(decodeString(""), true);
            } else if (italic) {
                styleList.setSelectedValue(decodeString(""), true);
            } else {
                styleList.setSelectedValue(decodeString(""), true);
            }

            // Unticks only the boxes that attrs did not set, so a box ticked in the loop keeps its
            // state.
            if (!subscripted) {
                subscriptCheckBox.setSelected(false);
            }

            if (!superscripted) {
                superscriptCheckBox.setSelected(false);
            }

            if (!struckThrough) {
                strikeThroughCheckBox.setSelected(false);
            }

            if (!underlined) {
                underlineCheckBox.setSelected(false);
            }

            applyAttributes();

            // Loads the class names from the editor and preselects the CLASS found on a SPAN
            // attribute. With no match the selection is -1, and getAttributeSet then removes
            // CLASS.
            styleClassComboBox.setModel(new DefaultComboBoxModel<>(editor.getStyleClasses()));
            AttributeSet span = (AttributeSet) attrs.getAttribute(HTML.Tag.SPAN);

            if (span == null) {
                styleClassComboBox.setSelectedIndex(-1);

            } else {
                String styleClass = (String) span.getAttribute(HTML.Attribute.CLASS);

                if ((styleClass != null) && span.containsAttribute(HTML.Attribute.CLASS, styleClass)) {
                    styleClassComboBox.setSelectedItem(styleClass);

                } else {
                    styleClassComboBox.setSelectedIndex(-1);
                }
            }

            styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());
            OkButton.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the catch, so an exception thrown while filling the controls still
        // re-enables the list handlers.
        updating = false;

        // Passes the style and size lists to editor.attach, the same call onColorButton makes for
        // the colour chooser.
        editor.attach(styleList);
        editor.attach(sizeList);
    }

    /**
     * The working attribute set shared by every handler; populateFrom replaces it, and
     * getAttributeSet returns it directly.
     */
    MutableAttributeSet currentAttributes;

    /**
     * Copies currentAttributes without the StyleConstants underline and strike-through keys, so
     * decoration reaches the preview only through the CSS TEXT_DECORATION value. The copy is
     * tagged as HTML content and replaces every attribute over the whole preview text, so a key
     * removed from currentAttributes also disappears from the preview.
     */
    public void applyAttributes() {

        HTMLDocument document = (HTMLDocument) previewPane.getDocument();
        SimpleAttributeSet ssAttrs = new SimpleAttributeSet(currentAttributes);
        ssAttrs.removeAttribute(StyleConstants.Underline);
        ssAttrs.removeAttribute(StyleConstants.StrikeThrough);
        ssAttrs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
        document.setCharacterAttributes(0, document.getLength(), ssAttrs, true);
    }

    /**
     * Record which decoration and script settings the user changed after populateFrom;
     * getAttributeSet reads the subscript and superscript flags.
     */
    boolean underlineSet = false;
    boolean strikeThroughSet = false;
    boolean subscriptSet = false;
    boolean superscriptSet = false;

    /**
     * In mode 0, maps a negative size to -1 and caps anything above 6. Example: 9 gives 6, 4 stays
     * 4, and -3 gives -1.
     */
    public int clampFontSize(int size) {

        if ((EditorUtils.mode == 0) && (size < 0)) {
            return -1;
        }

        if ((EditorUtils.mode == 0) && (size > 6)) {
            size = 6;
        }

        return size;
    }

    /**
     * Builds the result in mode 0 by first removing both script keys and then writing back only
     * those the user changed.
     */
    public AttributeSet getAttributeSet() {
        boolean subscript;
        boolean superscript;

        if (EditorUtils.mode == 0) {
            if (cancelled) {
                return null;
            }

            currentAttributes.removeAttribute(StyleConstants.Superscript);
            currentAttributes.removeAttribute(StyleConstants.Subscript);
            subscript = subscriptCheckBox.isSelected();
        } else {
            subscript = cancelled;
        }

        superscript = superscriptCheckBox.isSelected();

        if (EditorUtils.mode != 0) {
            if (subscript) {
                StyleConstants.setSuperscript(currentAttributes, superscript);
            }

            currentAttributes.removeAttribute(HTML.Attribute.CLASS);
            return currentAttributes;
        }

        // only values the user actually changed are written back
        if (subscript) {
            // Example: a loaded subscript the user never touched leaves subscriptSet false, so no
            // Subscript key is written and the result carries none.
            if (subscriptSet) {
                StyleConstants.setSubscript(currentAttributes, subscript);
            }
        } else if (superscript) {
            if (superscriptSet) {
                StyleConstants.setSuperscript(currentAttributes, superscript);
            }
        } else {
            if (subscriptSet) {
                StyleConstants.setSubscript(currentAttributes, subscript);
            }

            if (superscriptSet) {
                StyleConstants.setSuperscript(currentAttributes, superscript);
            }
        }

        // A typed or selected class name is stored as HTML CLASS; an empty selection removes any
        // CLASS copied in earlier.
        if (styleClassComboBox.getSelectedItem() != null) {
            currentAttributes.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
        } else {
            currentAttributes.removeAttribute(HTML.Attribute.CLASS);
        }

        return currentAttributes;
    }

    /**
     * Converts an HTML or CSS colour string through the stylesheet of the pane given to
     * setEditorPane, which must be set before populateFrom reads a colour.
     */
    public Color parseColor(String c) {
        return ((HTMLDocument) editorPane.getDocument()).getStyleSheet().stringToColor(c);
    }

    private JList sizeList;
    private JScrollPane sizeScrollPane;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    private JCheckBox strikeThroughCheckBox;
    private JList styleList;
    private JLabel decorationLabel;
    private JButton selectColorButton;
    private JLabel previewLabel;
    private JComboBox styleClassComboBox;
    private JLabel styleClassLabel;
    private JScrollPane styleScrollPane;
    private JLabel sizeLabel;
    private JCheckBox subscriptCheckBox;
    private JButton OkButton;
    private JLabel colorLabel;
    private JTextPane previewPane;
    private JCheckBox underlineCheckBox;
    private JLabel colorSwatch;
    private JList familyList;
    private JLabel familyLabel;
    private JLabel styleLabel;
    private JButton CancelButton;
    private JCheckBox superscriptCheckBox;
    private JScrollPane familyScrollPane;

    HTMLEditor editor;

    /**
     * Scales every requested size by EditorUtils.scale. Example: with a scale of 1.5, the 430 by
     * 490 set in setVisible becomes 645 by 735.
     */
    public void setSize(int width, int height) {
        super.setSize((int) (width * EditorUtils.scale), (int) (height * EditorUtils.scale));
    }

    public void setEditorPane(JEditorPane editorPane) {
        this.editorPane = editorPane;
    }

    /**
     * updating is true only while populateFrom runs; suppressEvents blocks the mutual untick
     * between the subscript and superscript handlers.
     */
    boolean updating = false;
    boolean suppressEvents = false;

    /**
     * In mode 0, a hide goes straight to JDialog. A show first applies the scaled fixed size and,
     * when the editor asks for it, the editor's UI scaling, then centres the dialog on its owner.
     * Because the dialog is modal, showing it blocks until onOk, onCancel or a window close hides
     * it.
     */
    public void setVisible(boolean visible) {

        if (EditorUtils.mode == 0) {

            if (!visible) {
                super.setVisible(visible);
                return;

            }

            setSize(430, 490);

            if ((EditorUtils.mode == 0) && (editor != null)) {

                if (editor.isScaleForUIElementsSet()) {
                    EditorUtils.scaleUiElements(this, editor.getScaleForUIElements(), editor);
                }
            }

        }

        setLocationRelativeTo(getParent());
        super.setVisible(visible);
    }

    /**
     * Opens the dialog on its own with a new frame as owner and without an editor or editor pane.
     */
    public static void main(String args[]) {
        (new EditorPanel(new JFrame(), true)).setVisible(true);
    }

    // Entry points used by the separate listener classes.
    static void dispatchWindowClosing(EditorPanel dialog, WindowEvent event) {
        dialog.onWindowClosing(event);
    }

    static void dispatchFontStyleChanged(EditorPanel dialog, ListSelectionEvent event) {
        dialog.onFontStyleChanged(event);
    }

    static void dispatchFontFamilyChanged(EditorPanel dialog, ListSelectionEvent event) {
        dialog.onFontFamilyChanged(event);
    }

    static void dispatchFontSizeChanged(EditorPanel dialog, ListSelectionEvent event) {
        dialog.onFontSizeChanged(event);
    }

    static void dispatchColorButton(EditorPanel dialog, ActionEvent event) {
        dialog.onColorButton(event);
    }

    /**
     * Item listeners fire on both selecting and deselecting, including programmatic setSelected
     * calls, so these handlers also run while populateFrom or the script handlers change boxes.
     */
    static void dispatchUnderline(EditorPanel dialog, ItemEvent event) {
        dialog.toggleUnderline(event);
    }

    static void dispatchStrikeThrough(EditorPanel dialog, ItemEvent event) {
        dialog.toggleStrikeThrough(event);
    }

    static void dispatchOk(EditorPanel dialog, ActionEvent event) {
        dialog.onOk(event);
    }

    static void dispatchFocusOkButton(EditorPanel dialog, MouseEvent event) {
        dialog.focusOkButton(event);
    }

    static void dispatchCancel(EditorPanel dialog, ActionEvent event) {
        dialog.onCancel(event);
    }

    static void dispatchSuperscript(EditorPanel dialog, ItemEvent event) {
        dialog.toggleSuperscript(event);
    }

    static void dispatchSubscript(EditorPanel dialog, ItemEvent event) {
        dialog.toggleSubscript(event);
    }

    // XOR-decodes an encoded string literal with a five-value repeating key
    private static String decodeString(String text) {
        char[] xchars = text.toCharArray();
        int length = xchars.length;
        int i = 0;
        while (i < length) {
            int key;
            // The key depends only on the position modulo 5, so the sixth character reuses the
            // first key.
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 104;
                    break;
            }
            // XOR with the same key is its own inverse, so running the result through this method
            // again restores the input; the length never changes.
            xchars[i] = (char) (xchars[i] ^ key);
            i++;
        }
        return new String(xchars);
    }
}
