/*
 * Shows a modal Swing form for editing one HTML table's attributes: width, height, alignment,
 * padding, spacing, border, background colour or picture, style class, description and whether it
 * is a cell or a caption. A caller first calls setEditor, optionally attaches an image browser,
 * file chooser or link chooser, then calls loadAttributes to fill the fields from an AttributeSet.
 * It then shows the dialog, which blocks until OK, Cancel or the window close hides it, and
 * finally calls buildAttributes to get a modified copy of the set. The editor, the loaded
 * attributes, the cancelled flag and tableKind are shared between these calls. The package-level
 * static dispatch methods forward events to the handlers.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import obnotia.administration.editors.filechooser.HtmlFileChooser;
import obnotia.administration.editors.picker.PreviewPanel;

/**
 * A dialog for Table properties. 
 */
public class TablePropertiesDialog extends javax.swing.JDialog {

	/**
	 * One filter instance is shared by all five numeric text fields; each constructor registers it
	 * on those fields.
	 */
	DigitOnlyKeyFilter keyListener = new DigitOnlyKeyFilter();

    /** Creates new form TablePropertiesDialog */
    public TablePropertiesDialog(java.awt.Frame parent, boolean modal) {
        // Passes true for modality, so setVisible(true) blocks the caller until OK, Cancel or a
        // window close hides the dialog.
        super(parent, true);
        initComponents();
        // The picture field starts in its disabled look; onUseBackgroundChanged later switches it
        // between white and this colour.
        backgroundPictureField.setBackground(getBackground());
        selectBorderColorButton.setEnabled(true);
        // The preview must be opaque for its background colour to be painted; onClearBorderColor
        // and loadAttributes turn this off to mean "no colour".
        borderColorPreview.setOpaque(true);

        borderWidthField.addKeyListener(keyListener);
        heightField.addKeyListener(keyListener);
        cellPaddingField.addKeyListener(keyListener);
        cellSpacingField.addKeyListener(keyListener);
        widthField.addKeyListener(keyListener);

        // A null preferred size makes the text area size itself from its content, so the scroll
        // pane can scroll long descriptions.
        descriptionArea.setPreferredSize(null);

    }

    /**
     * Same setup as the Frame constructor, for dialogs opened from another dialog; only the order
     * of the key-listener registrations differs.
     */
    public TablePropertiesDialog(java.awt.Dialog parent, boolean modal) {
        super(parent, true);
        initComponents();
        backgroundPictureField.setBackground(getBackground());
        selectBorderColorButton.setEnabled(true);
        borderColorPreview.setOpaque(true);

        borderWidthField.addKeyListener(keyListener);
        heightField.addKeyListener(keyListener);
        cellSpacingField.addKeyListener(keyListener);
        widthField.addKeyListener(keyListener);
        cellPaddingField.addKeyListener(keyListener);

        descriptionArea.setPreferredSize(null);
    }

    private javax.swing.JComboBox alignmentCombo;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JButton browseBackgroundPictureButton;
    private javax.swing.JButton borderColorAutomatic;
    private javax.swing.JLabel backgroundColorLabel;
    private javax.swing.JSeparator borderSeparator;
    private javax.swing.JRadioButton heightPixelRadio;
    private javax.swing.JSeparator backgroundSeparator;
    private javax.swing.JSeparator titleSeparator;
    private javax.swing.JLabel backgroundLabel;
    private javax.swing.JButton selectBackgroundColorButton;
    private javax.swing.JTextField borderWidthField;
    private javax.swing.JTextField heightField;
    private javax.swing.JLabel widthLabel;
    private javax.swing.JLabel cellPaddingLabel;
    private javax.swing.JLabel widthTitleLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.ButtonGroup widthUnitGroup;
    private javax.swing.JLabel borderWidthLabel;
    private javax.swing.JTextField backgroundPictureField;
    private javax.swing.JTextArea descriptionArea;
    private javax.swing.JLabel cellSpacingLabel;
    private javax.swing.JRadioButton widthPercentRadio;
    private javax.swing.JComboBox styleClassComboBox;
    private javax.swing.JRadioButton tableCaptionRadio;
    private javax.swing.JLabel styleClassLabel;
    private javax.swing.JTextField widthField;
    private javax.swing.JLabel borderColorLabel;
    private javax.swing.JRadioButton widthPixelRadio;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton selectBorderColorButton;
    private javax.swing.JLabel heightTitleLabel;
    private javax.swing.JTextField cellPaddingField;
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JLabel tableCellLabel;
    private javax.swing.JLabel borderLabel;
    private javax.swing.JCheckBox useBackgroundPictureCheck;
    /**
     * Its text holds the encoded border colour that buildAttributes writes back, and its opacity
     * marks whether a colour is set.
     */
    private javax.swing.JLabel borderColorPreview;
    private javax.swing.JScrollPane descriptionScroll;
    private javax.swing.JLabel alignmentLabel;
    /**
     * Same contract as borderColorPreview: the text is the colour written out, and opacity means a
     * colour is chosen.
     */
    private javax.swing.JLabel backgroundColorPreview;
    private javax.swing.JTextField cellSpacingField;
    private javax.swing.JRadioButton heightPercentRadio;
    private javax.swing.JRadioButton tableCellRadio;
    private javax.swing.ButtonGroup modeGroup;
    private javax.swing.JButton backgroundColorAutomatic;
    private javax.swing.JButton okButton;
    private javax.swing.ButtonGroup heightUnitGroup;
 /**
  * Set by Cancel and by closing the window, cleared by OK; buildAttributes returns null while it
  * is true.
  */
 boolean cancelled = false;
    /**
     * Builds every widget with absolute bounds on a null-layout panel; all visible texts come from
     * decryptString, and each interactive widget gets a listener object that is handed this
     * dialog.
     */
    private void initComponents() {
        widthUnitGroup = new javax.swing.ButtonGroup();
        heightUnitGroup = new javax.swing.ButtonGroup();
        modeGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        widthLabel = new javax.swing.JLabel();
        titleSeparator = new javax.swing.JSeparator();
        alignmentLabel = new javax.swing.JLabel();
        alignmentCombo = new javax.swing.JComboBox();
        borderColorLabel = new javax.swing.JLabel();
        borderWidthField = new javax.swing.JTextField();
        backgroundLabel = new javax.swing.JLabel();
        backgroundSeparator = new javax.swing.JSeparator();
        widthField = new javax.swing.JTextField();
        widthTitleLabel = new javax.swing.JLabel();
        heightTitleLabel = new javax.swing.JLabel();
        heightField = new javax.swing.JTextField();
        widthPixelRadio = new javax.swing.JRadioButton();
        widthPercentRadio = new javax.swing.JRadioButton();
        heightPercentRadio = new javax.swing.JRadioButton();
        heightPixelRadio = new javax.swing.JRadioButton();
        useBackgroundPictureCheck = new javax.swing.JCheckBox();
        cellPaddingField = new javax.swing.JTextField();
        cellPaddingLabel = new javax.swing.JLabel();
        cellSpacingField = new javax.swing.JTextField();
        cellSpacingLabel = new javax.swing.JLabel();
        borderSeparator = new javax.swing.JSeparator();
        borderLabel = new javax.swing.JLabel();
        borderWidthLabel = new javax.swing.JLabel();
        selectBorderColorButton = new javax.swing.JButton();
        borderColorPreview = new javax.swing.JLabel();
        backgroundPictureField = new javax.swing.JTextField();
        browseBackgroundPictureButton = new javax.swing.JButton();
        backgroundColorLabel = new javax.swing.JLabel();
        backgroundColorPreview = new javax.swing.JLabel();
        selectBackgroundColorButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        bottomSeparator = new javax.swing.JSeparator();
        backgroundColorAutomatic = new javax.swing.JButton();
        styleClassLabel = new javax.swing.JLabel();
        styleClassComboBox = new javax.swing.JComboBox();
        borderColorAutomatic = new javax.swing.JButton();
        descriptionLabel = new javax.swing.JLabel();
        descriptionScroll = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        tableCellRadio = new javax.swing.JRadioButton();
        tableCaptionRadio = new javax.swing.JRadioButton();
        tableCellLabel = new javax.swing.JLabel();

        setTitle(decryptString(""));
        setResizable(false);
        // The close listener gets this dialog so that a window close can be handled like Cancel.
        addWindowListener(new ConfirmDialogCloseListener(this));

        // With a null layout, each setBounds below is the final position; the overall size is set
        // later in setVisible and scaled there.
        contentPanel.setLayout(null);

        widthLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        widthLabel.setText(decryptString(""));
        contentPanel.add(widthLabel);
        widthLabel.setBounds(10, 10, 128, 16);

        contentPanel.add(titleSeparator);
        titleSeparator.setBounds(150, 21, 320, 2);

        alignmentLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        alignmentLabel.setText(decryptString(""));
        contentPanel.add(alignmentLabel);
        alignmentLabel.setBounds(10, 40, 140, 16);

        // Editable, so the user can type a value outside the list; buildAttributes writes whatever
        // item is selected.
        alignmentCombo.setEditable(true);
        // buildAttributes removes ALIGN when the selection equals one particular decoded entry,
        // and loadAttributes selects a decoded entry when no alignment is present.
        alignmentCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {decryptString(""), 
decryptString(""), 
decryptString(""), 
decryptString(""),
decryptString("")}));
        contentPanel.add(alignmentCombo);
        alignmentCombo.setBounds(160, 38, 100, 22);

        borderColorLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        borderColorLabel.setText(decryptString(""));
        contentPanel.add(borderColorLabel);
        borderColorLabel.setBounds(20, 180, 110, 16);

        // An action listener fires when Enter is pressed in the field.
        borderWidthField.addActionListener(new TableBorderWidthListener(this));

        contentPanel.add(borderWidthField);
        borderWidthField.setBounds(200, 147, 28, 24);

        backgroundLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        backgroundLabel.setText(decryptString(""));
        contentPanel.add(backgroundLabel);
        backgroundLabel.setBounds(10, 210, 120, 16);

        contentPanel.add(backgroundSeparator);
        backgroundSeparator.setBounds(142, 222, 328, 2);

        contentPanel.add(widthField);
        widthField.setBounds(270, 48, 70, 24);

        widthTitleLabel.setText(decryptString(""));
        contentPanel.add(widthTitleLabel);
        widthTitleLabel.setBounds(270, 30, 70, 16);

        heightTitleLabel.setText(decryptString(""));
        contentPanel.add(heightTitleLabel);
        heightTitleLabel.setBounds(270, 80, 70, 16);

        contentPanel.add(heightField);
        heightField.setBounds(270, 100, 70, 24);

        // Pixels is the default unit; loadAttributes selects the unit again for each table it
        // loads.
        widthPixelRadio.setSelected(true);
        widthPixelRadio.setText(decryptString(""));
        widthUnitGroup.add(widthPixelRadio);
        contentPanel.add(widthPixelRadio);
        widthPixelRadio.setBounds(340, 30, 150, 24);

        widthPercentRadio.setText(decryptString(""));
        widthUnitGroup.add(widthPercentRadio);
        contentPanel.add(widthPercentRadio);
        widthPercentRadio.setBounds(340, 50, 150, 24);

        heightPercentRadio.setText(decryptString(""));
        heightUnitGroup.add(heightPercentRadio);
        contentPanel.add(heightPercentRadio);
        heightPercentRadio.setBounds(340, 100, 150, 24);

        heightPixelRadio.setSelected(true);
        heightPixelRadio.setText(decryptString(""));
        heightUnitGroup.add(heightPixelRadio);
        contentPanel.add(heightPixelRadio);
        heightPixelRadio.setBounds(340, 80, 150, 24);

        useBackgroundPictureCheck.setText(decryptString(""));
        // Keeps the picture field's enabled state in step with the box; the doClick calls in
        // loadAttributes and onBrowseBackground depend on this listener.
        useBackgroundPictureCheck.addChangeListener(new OnStateDelegate(this));

        contentPanel.add(useBackgroundPictureCheck);
        useBackgroundPictureCheck.setBounds(30, 270, 308, 24);

        cellPaddingField.addActionListener(new TableCellPaddingListener(this));

        contentPanel.add(cellPaddingField);
        cellPaddingField.setBounds(160, 70, 60, 22);

        cellPaddingLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        cellPaddingLabel.setText(decryptString(""));
        contentPanel.add(cellPaddingLabel);
        cellPaddingLabel.setBounds(10, 70, 140, 16);

        cellSpacingField.addActionListener(new TableCellSpacingListener(this));

        contentPanel.add(cellSpacingField);
        cellSpacingField.setBounds(160, 100, 60, 22);

        cellSpacingLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        cellSpacingLabel.setText(decryptString(""));
        contentPanel.add(cellSpacingLabel);
        cellSpacingLabel.setBounds(10, 100, 140, 16);

        contentPanel.add(borderSeparator);
        borderSeparator.setBounds(144, 142, 324, 2);

        borderLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        borderLabel.setText(decryptString(""));
        contentPanel.add(borderLabel);
        borderLabel.setBounds(10, 130, 120, 16);

        borderWidthLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        borderWidthLabel.setText(decryptString(""));
        contentPanel.add(borderWidthLabel);
        borderWidthLabel.setBounds(10, 150, 180, 16);

        selectBorderColorButton.setText(decryptString(""));
        selectBorderColorButton.addActionListener(new TableBorderColorListener(this));

        contentPanel.add(selectBorderColorButton);
        selectBorderColorButton.setBounds(220, 180, 120, 26);

        borderColorPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        contentPanel.add(borderColorPreview);
        borderColorPreview.setBounds(140, 180, 60, 20);

        contentPanel.add(backgroundPictureField);
        backgroundPictureField.setBounds(30, 300, 308, 24);

        browseBackgroundPictureButton.setText(decryptString(""));
        browseBackgroundPictureButton.addActionListener(new TableBrowsePictureListener(this));

        contentPanel.add(browseBackgroundPictureButton);
        browseBackgroundPictureButton.setBounds(350, 298, 120, 26);

        backgroundColorLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        backgroundColorLabel.setText(decryptString(""));
        contentPanel.add(backgroundColorLabel);
        backgroundColorLabel.setBounds(10, 240, 100, 16);

        backgroundColorPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        backgroundColorPreview.setText(decryptString(""));
        backgroundColorPreview.setOpaque(true);
        contentPanel.add(backgroundColorPreview);
        backgroundColorPreview.setBounds(120, 240, 70, 16);

        selectBackgroundColorButton.setText(decryptString(""));
        selectBackgroundColorButton.addActionListener(new TableBackgroundColorListener(this));

        contentPanel.add(selectBackgroundColorButton);
        selectBackgroundColorButton.setBounds(220, 240, 120, 26);

        okButton.setText(decryptString(""));
        okButton.addActionListener(new TableOkListener(this));
        // Besides the action listener, a mouse listener on OK routes clicks to onOkMouseClicked,
        // which moves focus to the button.
        okButton.addMouseListener(new PressReleaseMouseHandler(this));

        contentPanel.add(okButton);
        okButton.setBounds(224, 482, 120, 26);

        cancelButton.setText(decryptString(""));
        cancelButton.addActionListener(new TableCancelListener(this));

        contentPanel.add(cancelButton);
        cancelButton.setBounds(354, 482, 120, 26);

        contentPanel.add(bottomSeparator);
        bottomSeparator.setBounds(24, 472, 449, 2);

        backgroundColorAutomatic.setText(decryptString(""));
        backgroundColorAutomatic.addActionListener(new TableBackgroundAutomaticListener(this));

        contentPanel.add(backgroundColorAutomatic);
        backgroundColorAutomatic.setBounds(350, 240, 120, 26);

        styleClassLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        styleClassLabel.setText(decryptString(""));
        contentPanel.add(styleClassLabel);
        styleClassLabel.setBounds(18, 336, 156, 22);

        // Editable, so a class name not offered by the editor can be typed and is written out by
        // buildAttributes.
        styleClassComboBox.setEditable(true);
        styleClassComboBox.setFocusCycleRoot(true);
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        styleClassComboBox.addActionListener(new TableStyleClassListener(this));

        contentPanel.add(styleClassComboBox);
        styleClassComboBox.setBounds(192, 336, 278, 24);

        borderColorAutomatic.setText(decryptString(""));
        borderColorAutomatic.addActionListener(new TableBorderAutomaticListener(this));

        contentPanel.add(borderColorAutomatic);
        borderColorAutomatic.setBounds(350, 180, 120, 26);

        descriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        descriptionLabel.setText(decryptString(""));
        contentPanel.add(descriptionLabel);
        descriptionLabel.setBounds(26, 410, 146, 24);

        descriptionArea.setToolTipText(decryptString(""));
        descriptionScroll.setViewportView(descriptionArea);

        contentPanel.add(descriptionScroll);
        descriptionScroll.setBounds(192, 404, 282, 60);

        // modeGroup makes cell and caption mutually exclusive, with cell selected by default.
        tableCellRadio.setSelected(true);
        tableCellRadio.setText(decryptString(""));
        modeGroup.add(tableCellRadio);
        contentPanel.add(tableCellRadio);
        tableCellRadio.setBounds(226, 372, 116, 24);

        tableCaptionRadio.setText(decryptString(""));
        modeGroup.add(tableCaptionRadio);
        contentPanel.add(tableCaptionRadio);
        tableCaptionRadio.setBounds(352, 372, 120, 24);

        tableCellLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        tableCellLabel.setText(decryptString(""));
        contentPanel.add(tableCellLabel);
        tableCellLabel.setBounds(26, 372, 146, 26);

        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        // pack computes a size, but setVisible replaces it with a fixed, scaled size on every
        // show.
        pack();
    }


void onCellSpacingAction(java.awt.event.ActionEvent event) {
}

void onBorderWidthAction(java.awt.event.ActionEvent event) {
}

void onCellPaddingAction(java.awt.event.ActionEvent event) {
}

/**
 * Empty text plus a transparent preview is the "no border colour" state that buildAttributes
 * reads; clearing the width as well makes it drop the HTML BORDER attribute.
 */
void onClearBorderColor(java.awt.event.ActionEvent event) {
    borderColorPreview.setText("");
    borderColorPreview.setBackground(getBackground());
    borderColorPreview.setOpaque(false);

    borderWidthField.setText("");
}

void onStyleClassAction(java.awt.event.ActionEvent event) {
}

private void onOkMouseEntered(java.awt.event.MouseEvent event) {
}

/**
 * Moves focus to OK when it is clicked with the mouse.
 */
private void onOkMouseClicked(java.awt.event.MouseEvent event) {
    okButton.requestFocus();
}

/**
 * Empty text makes buildAttributes remove BGCOLOR and the CSS background and background-color
 * properties; transparency hides the old colour swatch.
 */
void onClearBackgroundColor(java.awt.event.ActionEvent event) {
    backgroundColorPreview.setText("");
    backgroundColorPreview.setOpaque(false);
}
    /**
     * When set, it takes precedence over both the file chooser and the link chooser in
     * onBrowseBackground.
     */
    PreviewPanel imageBrowser;
    public void setImageBrowser(PreviewPanel browser)
    {
        imageBrowser = browser;
        // Enables the browse button even if table backgrounds are disabled; a later loadAttributes
        // disables it again in that case.
        browseBackgroundPictureButton.setEnabled(true);
    }
/**
 * Uses the first picture source that is present, in this order: image browser, file chooser, link
 * chooser, and returns after using it; with none, nothing happens.
 */
void onBrowseBackground(java.awt.event.ActionEvent event) {
    if(imageBrowser!=null)
    {
        // The cancelled state is read only after show returns, so the browser is expected to block
        // until the user finishes.
        imageBrowser.show();
        if (imageBrowser.isCancelled()) return;
        try{
            // A failure is printed and leaves the field unchanged; unlike the file chooser branch,
            // this branch does not tick the "use picture" box.
            backgroundPictureField.setText(imageBrowser.getSelectedImagePath());
        }catch(Exception e)
        {e.printStackTrace();}
        return;
    }

    if (fileChooser != null) {

        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);

        // An HtmlFileChooser is switched to its single-extension filter before it is shown.
        boolean manySuffixes = fileChooser instanceof HtmlFileChooser;
        if (manySuffixes)
            ((HtmlFileChooser) fileChooser).useSingleExtensionFilter();
        // Blocks until the user approves or cancels; only APPROVE_OPTION changes the field.
        int result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            try {
                // The chosen file becomes a URL string, and the editor then turns that into a path
                // relative to the document.
                backgroundPictureField.setText(editor.getRelativePath(fileChooser.getSelectedFile().toURL().toString()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // doClick toggles the box like a user click, so the change listener also enables the
            // picture field.
            if (!useBackgroundPictureCheck.isSelected())
                useBackgroundPictureCheck.doClick();
        }

        return;
    }

    // With no source at all, the button does nothing.
    if (linkChooser == null) {
        return;
    }
    try {
        // The picker is shown and then asked for its result; a null result leaves the field
        // untouched.
        linkChooser.setVisible(true);
        String sourceURL = linkChooser.getResult();
        if (sourceURL != null) {
            backgroundPictureField.setText(editor.getRelativePath(sourceURL));
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * A ticked box gives an editable white field; an unticked box disables it and gives it the
 * dialog's background.
 */
void onUseBackgroundChanged(javax.swing.event.ChangeEvent event) {
    if (useBackgroundPictureCheck.isSelected()) {
        backgroundPictureField.setEnabled(true);
        backgroundPictureField.setBackground(Color.white);
    } else {
        backgroundPictureField.setEnabled(false);
        backgroundPictureField.setBackground(getBackground());
    }
}

/**
 * The colour chooser is created lazily and stored on the editor, so this method and
 * onSelectBorderColor share one instance whose owner is the Frame or Dialog that
 * windowForComponent reports.
 */
void onSelectBackgroundColor(java.awt.event.ActionEvent event) {
    if (editor.colorChooserDialog == null) {
        if (SwingUtilities.windowForComponent(this) instanceof Frame) {
            editor.colorChooserDialog = new ColorChooserDialog((Frame) SwingUtilities.windowForComponent(this),
                                            true, editor.getTranslatedString(decryptString("")));
        } else {
        editor.colorChooserDialog = new ColorChooserDialog((Dialog) SwingUtilities.windowForComponent(this),
                                            true, editor.getTranslatedString(decryptString("")));
            }
    }
    // The title is set again on every use because the shared chooser may last have been opened for
    // the border colour.
    editor.colorChooserDialog.setTitle(editor.getTranslatedString(decryptString("")));

    // An opaque preview means a colour is set, so that colour becomes the chooser's start value;
    // otherwise the chooser starts with null.
    if(backgroundColorPreview.isOpaque()) {
        editor.colorChooserDialog.setInitialColor(backgroundColorPreview.getBackground());
    } else {
        editor.colorChooserDialog.setInitialColor(null);
    }
    editor.prepareDialog(editor.colorChooserDialog);
    editor.colorChooserDialog.setVisible(true);
    // Only OK changes the preview; a null colour after OK leaves it as it was.
    if (editor.colorChooserDialog.getResult() == ColorChooserDialog.OK_OPTION) {
        Color selectedColor = editor.colorChooserDialog.getSelectedColor();
        if (selectedColor == null) return;
        backgroundColorPreview.setBackground(selectedColor);
        backgroundColorPreview.setOpaque(true);
        // The text is the editor's encoding of the colour, and buildAttributes writes that text
        // into BGCOLOR.
        backgroundColorPreview.setText(editor.encodeColor(selectedColor));
    }
}

/**
 * Same flow as onSelectBackgroundColor, but it updates the border preview, which buildAttributes
 * turns into CSS border properties.
 */
void onSelectBorderColor(java.awt.event.ActionEvent event) {
    if (editor.colorChooserDialog == null) {
        if (SwingUtilities.windowForComponent(this) instanceof Frame) {
        editor.colorChooserDialog = new ColorChooserDialog((Frame) SwingUtilities.windowForComponent(this),
                                            true, editor.getTranslatedString(decryptString("")));
        } else {
        editor.colorChooserDialog = new ColorChooserDialog((Dialog) SwingUtilities.windowForComponent(this),
                                            true, editor.getTranslatedString(decryptString("")));
        }
    }
    editor.colorChooserDialog.setTitle(editor.getTranslatedString(decryptString("")));

    if(borderColorPreview.isOpaque()) {
        editor.colorChooserDialog.setInitialColor(borderColorPreview.getBackground());
    } else {
        editor.colorChooserDialog.setInitialColor(null);
    }
    editor.prepareDialog(editor.colorChooserDialog);
    editor.colorChooserDialog.setVisible(true);
    if (editor.colorChooserDialog.getResult() == ColorChooserDialog.OK_OPTION) {
        Color selectedColor = editor.colorChooserDialog.getSelectedColor();
        if (selectedColor == null) return;
        borderColorPreview.setBackground(selectedColor);
        borderColorPreview.setOpaque(true);
        borderColorPreview.setText(editor.encodeColor(selectedColor));
        if (borderWidthField.getText().trim().equals(""))
            borderWidthField.setText("");
    }
}

/**
 * Setting cancelled makes buildAttributes return null.
 */
void onCancelAction(java.awt.event.ActionEvent event) {
        setVisible(false);
        cancelled = true;
        dispose();
}

/**
 * Clears the flag, so an earlier cancel does not make buildAttributes return null after a later
 * OK.
 */
void onOkAction(java.awt.event.ActionEvent event) {
    cancelled = false;
    setVisible(false);
    dispose();
}

/** Closes the dialog */
private void onWindowClosing(java.awt.event.WindowEvent evt) {
    // Closing the window is treated as a cancel.
    cancelled = true;
    setVisible(false);
    dispose();
}

    /**
     * Scales every requested size, so 520 by 560 with a factor of 1.5 becomes 780 by 840; the int
     * cast drops any fraction.
     */
    public void setSize(int w, int h) {
        super.setSize((int)(w * EditorUtils.scaleFactor), (int)(h * EditorUtils.scaleFactor));
    }




    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // A fixed base size is applied on every show, replacing the size from pack.
            setSize(520, 560);

        // UI scaling is applied only when an editor is attached and reports a scale setting.
        if (editor != null)
            if (editor.isScaleForUIElementsSet())
                EditorUtils.applyScale(this, editor.getScaleForUIElements(), editor);
                
            // Centers the dialog over its parent: a parent at x 100 that is 800 wide, with a
            // dialog 520 wide, gives x 100 + 400 - 260 = 240. getLocationOnScreen throws unless
            // the parent is showing.
            setLocation(
                    (int) (getParent().getLocationOnScreen().x + getParent().getBounds().getWidth() / 2 -
                    getBounds().getWidth() / 2),
                    (int) (getParent().getLocationOnScreen().y + getParent().getBounds().getHeight() / 2 -
                    getBounds().getHeight() / 2));

        }

        // For this modal dialog, showing it blocks here until OK, Cancel or a close hides it.
        super.setVisible(visible);
    }

    /**
     * The text is read back, trimmed, into the description field by buildAttributes.
     */
    public void setDescription(String descr) {
        descriptionArea.setPreferredSize(null);
        descriptionArea.setText(descr);
    }

    /**
     * Null stands for an ordinary cell; buildAttributes may replace it according to the selected
     * radio.
     */
    String tableKind = null;

    /**
     * Null selects the cell radio; other values are compared without regard to case against two
     * decoded names, and a value matching neither leaves the radios as they are but is still
     * stored.
     */
    public void setTableKind(String tableKind) {
        if (tableKind == null)
            tableCellRadio.setSelected(true);
        else
        if (tableKind.equalsIgnoreCase(decryptString("")))
            tableCaptionRadio.setSelected(true);
        else if (tableKind.equalsIgnoreCase(decryptString("")))
            tableCellRadio.setSelected(true);

        this.tableKind = tableKind;
    }

    public String getTableKind() {
        return tableKind;
    }

    /**
     * Kept from loadAttributes as the base that buildAttributes copies, so loadAttributes must run
     * before buildAttributes.
     */
    AttributeSet attributes;

    /**
     * For each property, reads the HTML attribute, falls back to the matching CSS attribute, and
     * fills the field only when containsAttribute confirms the pair; otherwise it resets the
     * field, so nothing left over from an earlier load stays. Needs setEditor first because
     * colours, style classes and settings come from the editor.
     */
    public void loadAttributes(AttributeSet attr) {
        attributes = attr;

        // The HTML value is cast to String; a CSS background-image value is used through toString.
        String backgroundPicture = (String) attr.getAttribute(HTML.Attribute.BACKGROUND);
        if (backgroundPicture == null)
            if (attr.getAttribute(CSS.Attribute.BACKGROUND_IMAGE) != null)
                backgroundPicture = attr.getAttribute(CSS.Attribute.BACKGROUND_IMAGE).toString();

        // The check is made against HTML BACKGROUND, so a value that came only from CSS
        // background-image fails it and the field is cleared.
        if (backgroundPicture != null)
            if (attributes.containsAttribute(HTML.Attribute.BACKGROUND, backgroundPicture)) {
                backgroundPictureField.setText(backgroundPicture);

                // doClick is used only when the box's state differs, so the box ends up ticked
                // exactly when a picture was loaded.
                if (!useBackgroundPictureCheck.isSelected())
                    useBackgroundPictureCheck.doClick();
            } else {
                backgroundPictureField.setText("");
                if (useBackgroundPictureCheck.isSelected())
                    useBackgroundPictureCheck.doClick();
            }
        else {
            backgroundPictureField.setText("");
            if (useBackgroundPictureCheck.isSelected())
                useBackgroundPictureCheck.doClick();
        }

        // Same HTML-then-CSS lookup as the picture; here a CSS background-color is accepted
        // through a second containsAttribute check.
        String backgroundColor = (String) attr.getAttribute(HTML.Attribute.BGCOLOR);
        if (backgroundColor == null)
            if (attr.getAttribute(CSS.Attribute.BACKGROUND_COLOR) != null)
                backgroundColor = attr.getAttribute(CSS.Attribute.BACKGROUND_COLOR).toString();

        if (backgroundColor != null)
            if (attributes.containsAttribute(HTML.Attribute.BGCOLOR, backgroundColor))
                try {
                    backgroundColorPreview.setText(backgroundColor);
                    // If decoding throws, the text is already set but the swatch's opacity is left
                    // as it was.
                    backgroundColorPreview.setBackground(editor.decodeColor(backgroundColor));
                    backgroundColorPreview.setOpaque(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else if (attributes.getAttribute(CSS.Attribute.BACKGROUND_COLOR) != null) {
                if (attributes.containsAttribute(CSS.Attribute.BACKGROUND_COLOR, attr.getAttribute(CSS.Attribute.BACKGROUND_COLOR))) {
                try {
                    backgroundColorPreview.setText(backgroundColor);
                    backgroundColorPreview.setBackground(editor.decodeColor(backgroundColor));
                    backgroundColorPreview.setOpaque(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                backgroundColorPreview.setText("");
                backgroundColorPreview.setOpaque(false);


                }

            } else {
                backgroundColorPreview.setText("");
                backgroundColorPreview.setOpaque(false);
            }
        else {
            backgroundColorPreview.setText("");
            backgroundColorPreview.setOpaque(false);
        }

        // The border colour is read only from CSS, since HTML tables have no attribute for it.
        Object borderColor = attr.getAttribute(CSS.Attribute.BORDER_COLOR);
        if (borderColor != null)
            if (attributes.containsAttribute(CSS.Attribute.BORDER_COLOR, borderColor)) {
                try {
                    borderColorPreview.setText(borderColor.toString());
                    borderColorPreview.setBackground(editor.decodeColor(borderColor.toString()));
                    borderColorPreview.setOpaque(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                borderColorPreview.setText("");
                borderColorPreview.setOpaque(false);
            }
        else {
            borderColorPreview.setText("");
            borderColorPreview.setOpaque(false);
        }

        // The alignment is lowercased before selection; because the combo is editable, a value
        // missing from the list is still shown.
        String alignment = (String) attr.getAttribute(HTML.Attribute.ALIGN);
        if (alignment != null)
            if (attributes.containsAttribute(HTML.Attribute.ALIGN, alignment))
                alignmentCombo.setSelectedItem(alignment.toLowerCase());
            else
                alignmentCombo.setSelectedItem(decryptString(""));
        else
            alignmentCombo.setSelectedItem(decryptString(""));

        // The HTML border width is copied into the field, or the field is emptied when it is
        // absent.
        String borderWidth = (String) attr.getAttribute(HTML.Attribute.BORDER);
        if (borderWidth == null)
            borderWidthField.setText("");
        else
            borderWidthField.setText(borderWidth);
        // An empty BORDER value falls back to CSS border-top-width, then border-width, truncating
        // the parsed length to an int, so a parsed 2.5 would show as 2.
        if (borderWidth != null && borderWidth.equals("")) {
            Object getBorderWidth = attributes.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
            if (getBorderWidth != null)
                borderWidthField.setText("" + (int) (EditorUtils.parseLength(getBorderWidth.toString())));
            else {
                getBorderWidth = attributes.getAttribute(CSS.Attribute.BORDER_WIDTH);
                if (getBorderWidth != null) {
                    if (attributes.containsAttribute(CSS.Attribute.BORDER_WIDTH, attributes.getAttribute(CSS.Attribute.BORDER_WIDTH)))
                        borderWidthField.setText( (int) EditorUtils.parseLength(attributes.getAttribute(CSS.Attribute.BORDER_WIDTH).toString()) + "");
                    else
                        borderWidthField.setText("");
                }
            }
            // borderWidth is reused to hold the WIDTH attribute; both branches read it the same
            // way.
            borderWidth = (String) attr.getAttribute(HTML.Attribute.WIDTH);
        } else
            borderWidth = (String) attr.getAttribute(HTML.Attribute.WIDTH);

        // A missing HTML width falls back to the CSS width's string form.
        String width = borderWidth;
        if (width == null) {
            Object getWidth = attr.getAttribute(CSS.Attribute.WIDTH);
            if (getWidth != null)
                width = getWidth.toString();
        }
        // The width is accepted if the HTML WIDTH pair is present or a CSS width is present and
        // confirmed; otherwise the field is emptied and pixels is selected.
        if (!(width == null || width.equals("")))
            if (attributes.containsAttribute(HTML.Attribute.WIDTH, width) || (attributes.getAttribute(CSS.Attribute.WIDTH) != null &&
                                                                              attributes.containsAttribute(CSS.Attribute.WIDTH, attributes.getAttribute(
                    CSS.Attribute.WIDTH)))) {
                widthField.setText(width);
                if (width.endsWith(""))
                    widthPercentRadio.setSelected(true);
                else
                    widthPixelRadio.setSelected(true);

            } else {
                widthField.setText("");
                widthPixelRadio.setSelected(true);
            }
        else {
            widthField.setText("");
            widthPixelRadio.setSelected(true);
        }


        // Same lookup as width, except that the rejected branches still copy height into the
        // field; setText with null empties a text field.
        String height = (String) attr.getAttribute(HTML.Attribute.HEIGHT);
        if (height == null) {
            Object getHeight = attr.getAttribute(CSS.Attribute.HEIGHT);
            if (getHeight != null)
                height = getHeight.toString();
        }
        if (!(height == null || height.equals("")))
            if (attributes.containsAttribute(HTML.Attribute.HEIGHT, height) || (attributes.getAttribute(CSS.Attribute.HEIGHT) != null &&
                                                                                attributes.containsAttribute(CSS.Attribute.HEIGHT, attributes.getAttribute(
                    CSS.Attribute.HEIGHT)))) {
                heightField.setText(height);
                if (height.endsWith(""))
                    heightPercentRadio.setSelected(true);
                else
                    heightPixelRadio.setSelected(true);

            } else {
                heightField.setText(height);
                heightPixelRadio.setSelected(true);
            }
        else {
            heightField.setText(height);
            heightPixelRadio.setSelected(true);
        }

        // Cell spacing and padding are read only from HTML attributes.
        String cellSpacing = (String) attr.getAttribute(HTML.Attribute.CELLSPACING);
        if (cellSpacing != null)
            if (attributes.containsAttribute(HTML.Attribute.CELLSPACING, cellSpacing))
                cellSpacingField.setText(cellSpacing);
            else
                cellSpacingField.setText("");
        else
            cellSpacingField.setText("");

        String cellPadding = (String) attr.getAttribute(HTML.Attribute.CELLPADDING);
        if (cellPadding != null)
            if (attributes.containsAttribute(HTML.Attribute.CELLPADDING, cellPadding))
                cellPaddingField.setText(cellPadding);
            else
                cellPaddingField.setText("");
        else
            cellPaddingField.setText("");

        // The class list is rebuilt from the editor on every load, so newly defined classes
        // appear.
        styleClassComboBox.setModel(new DefaultComboBoxModel(editor.getStyleClasses()));
        String styleClass = (String) attr.getAttribute(HTML.Attribute.CLASS);
        if (styleClass != null)
            if (attributes.containsAttribute(HTML.Attribute.CLASS, styleClass))
                styleClassComboBox.setSelectedItem(styleClass);
            else
                styleClassComboBox.setSelectedIndex(-1);
        else
            styleClassComboBox.setSelectedIndex(-1);

        // The renderer comes from the editor and is set again on each load.
        styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());

        okButton.requestFocus();

        // The editor's setting overrides any enabling done earlier by setImageBrowser,
        // setFileChooser or setLinkChooser.
        if (editor.isDisableTableBackgrounds()) {
            useBackgroundPictureCheck.setEnabled(false);
            browseBackgroundPictureButton.setEnabled(false);
        } else {
            useBackgroundPictureCheck.setEnabled(true);
            browseBackgroundPictureButton.setEnabled(true);
        }
    }

    /**
     * Returns null after a cancel; otherwise it returns a new set copied from the loaded
     * attributes, in which each field adds or removes its attribute. The loaded set is not
     * changed, and description and tableKind are updated as side effects.
     */
    public AttributeSet buildAttributes() {

        if (cancelled) return null;

        SimpleAttributeSet attr = new SimpleAttributeSet(attributes);

        // The trimmed description is stored for the caller, not put into the attribute set.
        description = descriptionArea.getText().trim();

        if (alignmentCombo.getSelectedItem().equals(decryptString(""))) {
            attr.removeAttribute(HTML.Attribute.ALIGN);
        } else
            attr.addAttribute(HTML.Attribute.ALIGN, alignmentCombo.getSelectedItem());

        // An empty field removes WIDTH; otherwise the text is stored as typed, with a suffix
        // handled for percent.
        if (widthField.getText().equals("")) {
            attr.removeAttribute(HTML.Attribute.WIDTH);
        } else {
            String width = widthField.getText();
            if (widthPercentRadio.isSelected())
                if (!width.endsWith(""))
                    width = width + "";

            attr.addAttribute(HTML.Attribute.WIDTH, width);
        }

        if (heightField.getText().equals("")) {
            attr.removeAttribute(HTML.Attribute.HEIGHT);
        } else {
            String height = heightField.getText();
            if (heightPercentRadio.isSelected())
                if (!height.endsWith(""))
                    height = height + "";
            attr.addAttribute(HTML.Attribute.HEIGHT, height);
        }

        // An eight-character colour text keeps only its last six characters before being written.
        String backgroundColor = backgroundColorPreview.getText();
        if (backgroundColor.length() == 8)
            backgroundColor = backgroundColor.substring(2);

        // An empty colour removes BGCOLOR together with the CSS background-color and background
        // properties.
        if (backgroundColor.equals("")) {
            attr.removeAttribute(HTML.Attribute.BGCOLOR);
            attr.removeAttribute(CSS.Attribute.BACKGROUND_COLOR);
            attr.removeAttribute(CSS.Attribute.BACKGROUND);

        } else {
            // BGCOLOR is always written; CSS background-color is updated only if it was already
            // present, so this never adds a CSS rule.
            attr.addAttribute(HTML.Attribute.BGCOLOR, backgroundColor);
            if (attr.getAttribute(CSS.Attribute.BACKGROUND_COLOR) != null) {
                attr.addAttribute(CSS.Attribute.BACKGROUND_COLOR, backgroundColor);
            }

        }

        // The border colour text is trimmed the same way as the background colour before use.
        String borderColor = borderColorPreview.getText();
        if (borderColor.length() == 8)
            borderColor = borderColor.substring(2);
        if (borderColor.startsWith(""))
            borderColor = borderColor.substring(1);

        // An empty width removes HTML BORDER; HTML BORDER is kept only when no CSS border colour
        // is used, and with a colour it is removed here.
        boolean cleanBorderWidth = borderWidthField.getText().equals("");
        if (cleanBorderWidth)
            attr.removeAttribute(HTML.Attribute.BORDER);
        else if (borderColor.equals("")) {
            attr.addAttribute(HTML.Attribute.BORDER, borderWidthField.getText());
            attr.removeAttribute(decryptString(""));
        } else
            attr.removeAttribute(HTML.Attribute.BORDER);
        // Without a colour, the CSS colour, the widths for all four sides and the border style are
        // all removed. With a colour, the else branch adds CSS border-color and border-style
        // through the StyleSheet of the editor pane's HTMLDocument, so that pane must hold an
        // HTMLDocument.
        if (borderColor.equals("")) {
            attr.removeAttribute(CSS.Attribute.BORDER_COLOR);
            attr.removeAttribute(CSS.Attribute.BORDER_WIDTH);
            attr.removeAttribute(CSS.Attribute.BORDER_LEFT_WIDTH);
            attr.removeAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH);
            attr.removeAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
            attr.removeAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
            attr.removeAttribute(CSS.Attribute.BORDER_STYLE);
        } else {
            ((HTMLDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attr, CSS.Attribute.BORDER_COLOR,
                    "" + borderColor);
            ((HTMLDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attr, CSS.Attribute.BORDER_STYLE,
                    decryptString(""));
            // With a colour and a width of 3, BORDER is re-added with an empty value and CSS
            // border-width becomes "3" plus a decoded suffix; with no width, a decoded default
            // width is used.
            if (!borderWidthField.getText().equals("")) {
                attr.addAttribute(HTML.Attribute.BORDER, "");
                ((HTMLDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attr, CSS.Attribute.BORDER_WIDTH,
                        borderWidthField.getText() + decryptString(""));
            } else {
                ((HTMLDocument) editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attr, CSS.Attribute.BORDER_WIDTH,
                        decryptString(""));
            }
        }

        // Padding and spacing are written as typed, and an empty field removes the attribute.
        if (!cellPaddingField.getText().equals("")) {
            attr.addAttribute(HTML.Attribute.CELLPADDING, cellPaddingField.getText());
        } else
            attr.removeAttribute(HTML.Attribute.CELLPADDING);

        if (!cellSpacingField.getText().equals("")) {
            attr.addAttribute(HTML.Attribute.CELLSPACING, cellSpacingField.getText());
        } else
            attr.removeAttribute(HTML.Attribute.CELLSPACING);

        // The picture is written only when the field has text and the box is ticked; in every
        // other case BACKGROUND is removed.
        if (backgroundPictureField.getText().equals(""))
            attr.removeAttribute(HTML.Attribute.BACKGROUND);
        else if (useBackgroundPictureCheck.isSelected()) {
            attr.addAttribute(HTML.Attribute.BACKGROUND, backgroundPictureField.getText());
        } else
            attr.removeAttribute(HTML.Attribute.BACKGROUND);

        // Any non-null item is written, including a typed class name.
        if (styleClassComboBox.getSelectedItem() != null) {
            attr.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
        } else
            attr.removeAttribute(HTML.Attribute.CLASS);

        // Caption mode sets tableKind to a decoded name; cell mode leaves a null tableKind as
        // null, while a non-null kind falls through to the final assignment.
        if (tableCaptionRadio.isSelected()) {
            tableKind = decryptString("");
            return attr;
        } else

        if (tableCellRadio.isSelected()) {
            if (tableKind == null) {
                tableKind = null;
                return attr;
            }
        } else
          if (!tableCellRadio.isSelected())
              return attr;
        if (tableKind == null) return attr;
        tableKind = decryptString("");
        return attr;
    }


    /**
     * A picture source second in priority, used only when no image browser is set.
     */
    JFileChooser fileChooser;

    /**
     * Null disables the browse button. Otherwise the button follows the editor's disable setting,
     * so setEditor must be called before a non-null chooser is passed.
     */
    public void setFileChooser(JFileChooser fileChooser) {
        if (fileChooser == null) {
            browseBackgroundPictureButton.setEnabled(false);
            this.fileChooser = fileChooser;
            return;
        }
        browseBackgroundPictureButton.setEnabled(true);
        if (editor.isDisableTableBackgrounds())
            browseBackgroundPictureButton.setEnabled(false);
        else
            browseBackgroundPictureButton.setEnabled(true);
        this.fileChooser = fileChooser;
    }

    /**
     * The last-resort picture source, used only when neither an image browser nor a file chooser
     * is set.
     */
    UrlPickerDialog linkChooser;

    /**
     * The browse button stays enabled while either chooser is present.
     */
    public void setLinkChooser(UrlPickerDialog linkChooser) {
        if (linkChooser == null) {
            if (fileChooser == null) {
                browseBackgroundPictureButton.setEnabled(false);
            } else {
                browseBackgroundPictureButton.setEnabled(true);
            }
        } else
            browseBackgroundPictureButton.setEnabled(true);
        this.linkChooser = linkChooser;
    }

    /**
     * The editor is needed by the colour choosers, loadAttributes, buildAttributes and
     * setFileChooser, so it must be set before any of them run.
     */
    public void setEditor(HTMLEditor editor) {
        this.editor = editor;
        editor.customizeComponent(alignmentCombo);
    }

    /**
     * Filled by buildAttributes with the trimmed description text.
     */
    String description = "";
    HTMLEditor editor;


    /**
     * Each static dispatch method forwards one event to the matching instance handler of the given
     * dialog, which lets other classes in the package reach the handlers, some of which are
     * private.
     */
    static void dispatchWindowClosing(TablePropertiesDialog d, java.awt.event.WindowEvent evt) {
        d.onWindowClosing(evt);
    }

    static void dispatchStyleClassAction(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onStyleClassAction(evt);
    }

    static void dispatchUseBackgroundChanged(TablePropertiesDialog d, javax.swing.event.ChangeEvent evt) {
        d.onUseBackgroundChanged(evt);
    }

    static void dispatchBorderWidthAction(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onBorderWidthAction(evt);
    }

    static void dispatchCellPaddingAction(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onCellPaddingAction(evt);
    }

    static void dispatchSelectBorderColor(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onSelectBorderColor(evt);
    }

    static void dispatchBrowseBackground(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onBrowseBackground(evt);
    }

    static void dispatchSelectBackgroundColor(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onSelectBackgroundColor(evt);
    }

    static void dispatchOk(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onOkAction(evt);
    }

    static void dispatchCancel(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onCancelAction(evt);
    }

    static void dispatchClearBackgroundColor(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onClearBackgroundColor(evt);
    }

    static void dispatchCellSpacingAction(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onCellSpacingAction(evt);
    }

    static void dispatchClearBorderColor(TablePropertiesDialog d, java.awt.event.ActionEvent evt) {
        d.onClearBorderColor(evt);
    }

    static void dispatchOkMouseClicked(TablePropertiesDialog d, java.awt.event.MouseEvent evt) {
        d.onOkMouseClicked(evt);
    }

    static void dispatchOkMouseEntered(TablePropertiesDialog d, java.awt.event.MouseEvent evt) {
        d.onOkMouseEntered(evt);
    }

    // Decodes a string literal by XOR with a repeating five-value key;
    private static String decryptString(String input)
    {
        // Each character is XORed with the key entry at its index modulo 5, so the sixth character
        // reuses the first entry; since XOR undoes itself, running the routine twice gives back
        // the input.
        char rotated[] = input.toCharArray();
        int length = rotated.length;
        int i = 0;
        while (i < length)
        {
            // The nested conditional picks one constant for each remainder from 0 to 4.
            rotated[i] = (char)((int)rotated[i] ^ ((i % 5) != 0?(i % 5) != 1?(i % 5) != 2?(i % 5) != 3?14:123:112:30:120));
            i++;
        }
        // A new String is built from the changed copy, so the input string is left as it was.
        return new String(rotated);
    }
}
