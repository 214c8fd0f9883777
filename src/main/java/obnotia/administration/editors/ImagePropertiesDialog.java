/*
 * Modal Swing dialog that edits the attributes of an HTML image element: source, name, alt text,
 * style class, alignment, border, spacing and an optional width and height. A caller sets the
 * editor and up to three optional source providers (preview panel, file chooser, media picker). It
 * then fills the fields from an existing AttributeSet with loadAttributes, shows the dialog, and
 * afterwards calls buildAttributes. That call returns a copy of the set updated from the fields,
 * or null when the user cancelled. The cancelled flag carries the close result from the button and
 * window handlers to buildAttributes. Many branches also read the shared EditorUtils.branchFlag,
 * and every size request is scaled by EditorUtils.uiScale.
 */
package obnotia.administration.editors;

import java.awt.Color;

import javax.swing.JFileChooser;

import obnotia.administration.editors.filechooser.HtmlFileChooser;
import obnotia.administration.editors.picker.PreviewPanel;

public class ImagePropertiesDialog extends javax.swing.JDialog {
    /**
     * Optional preview panel; when set, onBrowsePressed uses it ahead of the file chooser and the
     * media picker.
     */
    PreviewPanel imageSource;
    private javax.swing.JComboBox alignmentCombo;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JRadioButton heightPixelsRadio;
    private javax.swing.JSeparator topSeparator;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField borderField;
    private javax.swing.JLabel hspaceLabel;
    private javax.swing.JTextField sourceField;
    private javax.swing.JTextField heightField;
    private javax.swing.JTextField nameField;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JLabel widthLabel;
    private javax.swing.JLabel borderLabel;
    private javax.swing.JSeparator spacingSeparator;
    private javax.swing.JLabel altLabel;
    private javax.swing.JRadioButton widthPercentRadio;
    private javax.swing.JComboBox styleClassComboBox;
    private javax.swing.JLabel styleClassLabel;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JTextField widthField;
    /**
     * Each group keeps its pixel and percent radio buttons mutually exclusive, so width and height
     * each have exactly one selected unit.
     */
    private javax.swing.ButtonGroup widthGroup;
    private javax.swing.JLabel vspaceLabel;
    private javax.swing.JRadioButton widthPixelsRadio;
    private javax.swing.JButton pictureSrcBrowseButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel heightLabel;
    private javax.swing.JTextField vspaceField;
    private javax.swing.JSeparator altSeparator;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JLabel sourceLabel;
    private javax.swing.ButtonGroup heightGroup;
    private javax.swing.JLabel spacingLabel;
    private javax.swing.JLabel alignLabel;
    private javax.swing.JTextField altField;
    private javax.swing.JRadioButton heightPercentRadio;
    private javax.swing.JCheckBox sizeCheckBox;
    private javax.swing.JPanel pictureTab;
    private javax.swing.JPanel layoutTab;
    private javax.swing.JTextField hspaceField;
    private javax.swing.JButton okButton;
    /**
     * Second browse source, used only when imageSource is null; setFileChooser also updates the
     * browse button's enabled state.
     */
    javax.swing.JFileChooser fileChooser;
    /**
     * Set read by loadAttributes; buildAttributes copies it, so attributes the dialog does not
     * edit survive into the result.
     */
    javax.swing.text.AttributeSet attributes;
    /**
     * Set to true by Cancel and by closing the window, and to false by OK; buildAttributes returns
     * null while it is true.
     */
    boolean cancelled = false;
    /**
     * Used by loadAttributes for the style class list and renderer and by onBrowsePressed to make
     * chosen locations relative, so setEditor must run before either.
     */
    HTMLEditor editor;
    /**
     * Last browse source, used only when neither imageSource nor fileChooser is set.
     */
    UrlPickerDialog mediaPicker;

    /**
     * The modal argument is never read; super always receives true, so the dialog blocks its
     * caller while shown. The size fields start disabled, so they get the dialog background to
     * look inactive until the size box is checked.
     */
    public ImagePropertiesDialog(java.awt.Frame parent, boolean modal) {
        super (parent, true);
        
        initComponents ();
                
        heightField.setBackground (this.getBackground ());
        widthField.setBackground (this.getBackground ());
        
    }
    
    /**
     * Same setup as the Frame constructor, for a dialog owned by another dialog.
     */
    public ImagePropertiesDialog(java.awt.Dialog parent, boolean modal) {
        super (parent, true);
        
        initComponents ();
                
        heightField.setBackground (this.getBackground ());
        widthField.setBackground (this.getBackground ());
        
    }
        
    /**
     * Builds three tabs and a button row. The general tab holds the name. The picture tab holds
     * source, browse, alt text and style class, and the layout tab holds alignment, border,
     * spacing and size. Every tab uses a null layout, so each component's place and size come only
     * from its setBounds call and nothing reflows when texts or fonts change.
     */
    private void initComponents () {
        widthGroup = new javax.swing.ButtonGroup ();
        heightGroup = new javax.swing.ButtonGroup ();
        tabbedPane = new javax.swing.JTabbedPane ();
        generalPanel = new javax.swing.JPanel ();
        nameField = new javax.swing.JTextField ();
        nameLabel = new javax.swing.JLabel ();
        pictureTab = new javax.swing.JPanel ();
        sourceField = new javax.swing.JTextField ();
        pictureSrcBrowseButton = new javax.swing.JButton ();
        sourceLabel = new javax.swing.JLabel ();
        altField = new javax.swing.JTextField ();
        altLabel = new javax.swing.JLabel ();
        altSeparator = new javax.swing.JSeparator ();
        spacerPanel = new javax.swing.JPanel ();
        styleClassComboBox = new javax.swing.JComboBox ();
        styleClassLabel = new javax.swing.JLabel ();
        layoutTab = new javax.swing.JPanel ();
        spacingLabel = new javax.swing.JLabel ();
        spacingSeparator = new javax.swing.JSeparator ();
        topSeparator = new javax.swing.JSeparator ();
        borderLabel = new javax.swing.JLabel ();
        headerLabel = new javax.swing.JLabel ();
        vspaceLabel = new javax.swing.JLabel ();
        alignmentCombo = new javax.swing.JComboBox ();
        vspaceField = new javax.swing.JTextField ();
        alignLabel = new javax.swing.JLabel ();
        hspaceLabel = new javax.swing.JLabel ();
        borderField = new javax.swing.JTextField ();
        hspaceField = new javax.swing.JTextField ();
        sizeCheckBox = new javax.swing.JCheckBox ();
        heightField = new javax.swing.JTextField ();
        widthField = new javax.swing.JTextField ();
        heightLabel = new javax.swing.JLabel ();
        widthLabel = new javax.swing.JLabel ();
        heightPercentRadio = new javax.swing.JRadioButton ();
        widthPixelsRadio = new javax.swing.JRadioButton ();
        heightPixelsRadio = new javax.swing.JRadioButton ();
        widthPercentRadio = new javax.swing.JRadioButton ();
        buttonPanel = new javax.swing.JPanel ();
        okButton = new javax.swing.JButton ();
        cancelButton = new javax.swing.JButton ();

        setTitle (decrypt (""));
        setResizable (false);
        addWindowListener (new CharsetDialogCloseListener(this));

        generalPanel.setLayout (null);

        generalPanel.add (nameField);
        nameField.setBounds (140, 75, 210, 24);

        nameLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        nameLabel.setText (decrypt (""));
        generalPanel.add (nameLabel);
        nameLabel.setBounds (11, 80, 120, 16);

        tabbedPane.addTab (decrypt (""), generalPanel);

        pictureTab.setLayout (null);

        pictureTab.add (sourceField);
        sourceField.setBounds (20, 40, 230, 26);

        pictureSrcBrowseButton.setText (decrypt (""));
        pictureSrcBrowseButton.addActionListener (new TabbedImageBrowseListener(this));

        pictureTab.add (pictureSrcBrowseButton);
        pictureSrcBrowseButton.setBounds (260, 40, 120, 26);

        sourceLabel.setHorizontalAlignment (javax.swing.SwingConstants.LEFT);
        sourceLabel.setText (decrypt (""));
        pictureTab.add (sourceLabel);
        sourceLabel.setBounds (20, 20, 200, 16);

        pictureTab.add (altField);
        altField.setBounds (20, 120, 340, 24);

        altLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        altLabel.setText (decrypt (""));
        pictureTab.add (altLabel);
        altLabel.setBounds (10, 100, 170, 16);

        pictureTab.add (altSeparator);
        altSeparator.setBounds (200, 108, 160, 1);

        pictureTab.add (spacerPanel);
        spacerPanel.setBounds (130, 240, 10, 10);

        // Editable, so a class name missing from the list can be typed; loadAttributes replaces
        // the list from the editor. With input verification off, focusing this combo does not run
        // the input verifier of the component losing focus.
        styleClassComboBox.setEditable (true);
        styleClassComboBox.setFocusCycleRoot (true);
        styleClassComboBox.setVerifyInputWhenFocusTarget (false);
        pictureTab.add (styleClassComboBox);
        styleClassComboBox.setBounds (110, 166, 130, 24);

        styleClassLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        styleClassLabel.setText (decrypt (""));
        pictureTab.add (styleClassLabel);
        styleClassLabel.setBounds (10, 170, 90, 16);

        tabbedPane.addTab (decrypt (""), pictureTab);

        layoutTab.setLayout (null);

        spacingLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        spacingLabel.setText (decrypt (""));
        layoutTab.add (spacingLabel);
        spacingLabel.setBounds (10, 110, 100, 16);

        layoutTab.add (spacingSeparator);
        spacingSeparator.setBounds (120, 118, 210, 1);

        layoutTab.add (topSeparator);
        topSeparator.setBounds (130, 18, 200, 1);

        borderLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        borderLabel.setText (decrypt (""));
        layoutTab.add (borderLabel);
        borderLabel.setBounds (0, 70, 160, 16);

        headerLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        headerLabel.setText (decrypt (""));
        layoutTab.add (headerLabel);
        headerLabel.setBounds (10, 10, 110, 16);

        vspaceLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        vspaceLabel.setText (decrypt (""));
        layoutTab.add (vspaceLabel);
        vspaceLabel.setBounds (230, 70, 150, 20);

        alignmentCombo.setEditable (true);
        // Ten fixed choices, editable so other values can be typed; loadAttributes selects the
        // lower-cased ALIGN value, and buildAttributes compares the selection with a fixed value
        // to decide whether ALIGN is written.
        alignmentCombo.setModel (new javax.swing.DefaultComboBoxModel (new String[] {decrypt (""), decrypt (""), decrypt (""), decrypt (""), decrypt (""), decrypt (""), decrypt (""), decrypt (""), decrypt (""), decrypt ("")}));
        layoutTab.add (alignmentCombo);
        alignmentCombo.setBounds (150, 36, 80, 24);

        vspaceField.addActionListener (new TabbedImageVspaceListener(this));

        layoutTab.add (vspaceField);
        vspaceField.setBounds (390, 70, 20, 24);

        alignLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        alignLabel.setText (decrypt (""));
        layoutTab.add (alignLabel);
        alignLabel.setBounds (0, 40, 140, 16);

        hspaceLabel.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        hspaceLabel.setText (decrypt (""));
        layoutTab.add (hspaceLabel);
        hspaceLabel.setBounds (230, 40, 150, 16);

        // Font style 0 is Font.PLAIN; only this field gets an explicit font.
        borderField.setFont (new java.awt.Font (decrypt (""), 0, 11));
        borderField.setText ("");
        layoutTab.add (borderField);
        borderField.setBounds (170, 70, 50, 24);

        layoutTab.add (hspaceField);
        hspaceField.setBounds (390, 40, 20, 24);

        sizeCheckBox.setText (decrypt (""));
        // onSizeCheckChanged acts only on events whose source is this box, so the size controls
        // follow it alone.
        sizeCheckBox.addActionListener (new TabbedImageSizeCheckListener(this));
        sizeCheckBox.addChangeListener (new MenuChangeListener(this));

        layoutTab.add (sizeCheckBox);
        sizeCheckBox.setBounds (30, 150, 130, 24);

        // Both size fields and all four unit radios start disabled and are enabled together by
        // onSizeCheckChanged; pixels is preselected for both dimensions.
        heightField.setEnabled (false);
        layoutTab.add (heightField);
        heightField.setBounds (310, 148, 70, 24);

        widthField.setEnabled (false);
        layoutTab.add (widthField);
        widthField.setBounds (190, 148, 70, 24);

        heightLabel.setText (decrypt (""));
        layoutTab.add (heightLabel);
        heightLabel.setBounds (310, 130, 80, 16);

        widthLabel.setText (decrypt (""));
        layoutTab.add (widthLabel);
        widthLabel.setBounds (190, 130, 70, 16);

        heightPercentRadio.setText (decrypt (""));
        heightGroup.add (heightPercentRadio);
        heightPercentRadio.setEnabled (false);
        heightPercentRadio.addActionListener (new TabbedImageHeightPercentListener(this));

        layoutTab.add (heightPercentRadio);
        heightPercentRadio.setBounds (310, 190, 104, 24);

        widthPixelsRadio.setSelected (true);
        widthPixelsRadio.setText (decrypt (""));
        widthGroup.add (widthPixelsRadio);
        widthPixelsRadio.setEnabled (false);
        layoutTab.add (widthPixelsRadio);
        widthPixelsRadio.setBounds (190, 170, 110, 24);

        heightPixelsRadio.setSelected (true);
        heightPixelsRadio.setText (decrypt (""));
        heightGroup.add (heightPixelsRadio);
        heightPixelsRadio.setEnabled (false);
        layoutTab.add (heightPixelsRadio);
        heightPixelsRadio.setBounds (310, 170, 104, 24);

        widthPercentRadio.setText (decrypt (""));
        widthGroup.add (widthPercentRadio);
        widthPercentRadio.setEnabled (false);
        layoutTab.add (widthPercentRadio);
        widthPercentRadio.setBounds (190, 190, 110, 24);

        tabbedPane.addTab (decrypt (""), layoutTab);

        getContentPane ().add (tabbedPane, java.awt.BorderLayout.CENTER);

        // Buttons sit at the right; each has a preferred size of 120 by 24 before any UI scaling.
        buttonPanel.setLayout (new java.awt.FlowLayout (java.awt.FlowLayout.RIGHT));

        okButton.setText (decrypt (""));
        okButton.setPreferredSize (new java.awt.Dimension (120, 24));
        okButton.addActionListener (new TabbedImageOkListener(this));
        okButton.addMouseListener (new EditorMouseListener(this));

        buttonPanel.add (okButton);

        cancelButton.setText (decrypt (""));
        cancelButton.setPreferredSize (new java.awt.Dimension (120, 24));
        cancelButton.addActionListener (new TabbedImageCancelListener(this));

        buttonPanel.add (cancelButton);

        getContentPane ().add (buttonPanel, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog from preferred sizes, but setVisible later forces a fixed 450 by
        // 350 base size, so this packed size does not last.
        pack ();
    }

    /**
     * Gives the OK button keyboard focus from a mouse event on it.
     */
    private void focusOkButton(java.awt.event.MouseEvent evt) {
        okButton.requestFocus ();
    }

    /**
     * Setting a preview panel enables the browse button even if an earlier setFileChooser(null) or
     * setMediaPicker(null) disabled it.
     */
    public void setImageSource (PreviewPanel previewPanel) {
        imageSource = previewPanel;
        pictureSrcBrowseButton.setEnabled (true);
    }

    /**
     * The enabled state of both size fields and all four unit radios follows the box. With
     * branchFlag 0, the fields get the dialog background when unchecked and white when checked,
     * matching the look set in the constructor; with any other flag only the width field is turned
     * white.
     */
    private void onSizeCheckChanged(javax.swing.event.ChangeEvent evt) {
        if (evt.getSource () == sizeCheckBox) {
            widthField.setEnabled (sizeCheckBox.isSelected ());
            heightField.setEnabled (sizeCheckBox.isSelected ());
            if(EditorUtils.branchFlag == 0) {
                if(!sizeCheckBox.isSelected()) {
                    heightField.setBackground(this.getBackground());
                    widthField.setBackground(this.getBackground());
                    if (EditorUtils.branchFlag != 0) {    
                        heightField.setBackground(Color.white);
                        widthField.setBackground(Color.white);
                    }
                } else {
                    heightField.setBackground(Color.white);
                    widthField.setBackground(Color.white);
                } 
            } else {
                widthField.setBackground(Color.white);
            }
            widthPixelsRadio.setEnabled (sizeCheckBox.isSelected ());
            widthPercentRadio.setEnabled (sizeCheckBox.isSelected ());
            heightPixelsRadio.setEnabled (sizeCheckBox.isSelected ());
            heightPercentRadio.setEnabled (sizeCheckBox.isSelected ());
        }
    }
            
    /**
     * Marks the dialog cancelled so a later buildAttributes returns null, then releases the
     * window's native resources.
     */
    private void onCancelPressed(java.awt.event.ActionEvent evt) {
        setVisible (false);
        cancelled = true;
        dispose ();
    }
        
    /**
     * Clears cancelled so buildAttributes returns the edited set; hiding the modal dialog lets the
     * caller's setVisible(true) return.
     */
    private void onOkPressed(java.awt.event.ActionEvent evt) {
        cancelled = false;
        setVisible (false);
        dispose ();
    }

    /**
     * Fills sourceField from the first available source, in this order: preview panel, file
     * chooser, media picker. Each branch returns once handled, so later sources are not tried. A
     * cancelled preview panel, a chooser closed without approval or a null picker result leaves
     * the field unchanged. Exceptions while reading a choice are printed, not thrown.
     */
    private void onBrowsePressed(java.awt.event.ActionEvent evt) {
        if(EditorUtils.branchFlag == 0) {     
            if(imageSource != null) {
                imageSource.show();
                if(imageSource.isCancelled()) return;
                try {
                    // The preview panel's path goes into the field as given, without the
                    // relative-path step the other two sources get.
                    sourceField.setText(imageSource.getSelectedPath());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        if(EditorUtils.branchFlag == 0) {
            if(fileChooser != null) {
                fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                int result = JFileChooser.CANCEL_OPTION;
                // An HtmlFileChooser is first limited to a single extension filter; any other
                // chooser keeps its own filters.
                if(fileChooser instanceof HtmlFileChooser) { 
                    ((HtmlFileChooser) fileChooser).useSingleExtensionFilter();
                    result = fileChooser.showOpenDialog(this);
                } else {
                    result = fileChooser.showOpenDialog(this);
                }
                if(result == JFileChooser.APPROVE_OPTION ) {
                    try {
                        // The chosen file is turned into a URL string and handed to
                        // editor.getRelativePath; that result is what the field shows.
                        sourceField.setText(editor.getRelativePath(fileChooser.getSelectedFile().toURL().toString()));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
        if(EditorUtils.branchFlag == 0) {
            // Without a media picker the browse action does nothing.
            if(mediaPicker == null) return;
            try {
                mediaPicker.setVisible(true);
            } catch(Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // A non-null picker result is made relative by the editor in the same way as a file
            // chooser choice.
            String result = mediaPicker.getResult();
            if(result!=null) {
                sourceField.setText(editor.getRelativePath(result));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void onSizeCheckAction(java.awt.event.ActionEvent evt) {    
    }
        
    private void onHeightPercentAction(java.awt.event.ActionEvent evt) {    
    }
        
    private void onVspaceAction(java.awt.event.ActionEvent evt) {    
    }

    /**
     * Closing the window counts as cancelling, so buildAttributes returns null afterwards.
     */
    private void onWindowClosing(java.awt.event.WindowEvent evt) {
        cancelled = true;
        setVisible (false);	
        dispose ();
    }
                        
    /**
     * Every size request is multiplied by EditorUtils.uiScale and truncated to int; with a scale
     * of 1.5, setSize(450, 350) gives 675 by 525.
     */
    public void setSize(int width, int height) {
        super.setSize((int)(width * EditorUtils.uiScale), (int)(height * EditorUtils.uiScale));
    }
    
    /**
     * Each call, hiding included, resets the base size to 450 by 350. When showing, the editor's
     * UI scale is applied first, then the dialog is centred on its parent. For example, a parent
     * at x 100 and 800 wide with a 675-wide dialog gives 100 + 400 - 337.5, cast to 162. The
     * parent must be non-null and showing, since getLocationOnScreen throws
     * IllegalComponentStateException otherwise.
     */
    public void setVisible (boolean show) {
        setSize(450, 350);
        // Editor UI scaling applies only on show, only with branchFlag 0 and only when the editor
        // reports a scale as set.
        if(show && EditorUtils.branchFlag == 0) {
            if(editor != null && editor.isScaleForUIElementsSet()) {
                EditorUtils.applyUiScale(this, editor.getScaleForUIElements(), editor);
            }
        }
        if(show) {  
            setLocation((int)(getParent().getLocationOnScreen().x + (this.getParent().getBounds().getWidth() / 2) - (getBounds().getWidth() / 2)), (int)(getParent().getLocationOnScreen().y +  (this.getParent().getBounds().getHeight() / 2) - (getBounds().getHeight()/2)));
        }
        super.setVisible (show);
    }

    /**
     * Keeps att for buildAttributes and copies each known image attribute into its field. Values
     * are cast to String, so a non-String value throws ClassCastException. A value is shown only
     * when it is non-null, branchFlag is 0 and containsAttribute confirms that same value.
     * Otherwise the field is cleared or the combo reset. setEditor must have run first, because
     * the style class list and renderer come from the editor.
     */
    public void loadAttributes( javax.swing.text.AttributeSet att ) {
        attributes = att;
        String source = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.SRC);
        if (source != null) {
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.SRC, source)) {    
                sourceField.setText (source);
                if (EditorUtils.branchFlag != 0) {    
                    sourceField.setText ("");
                }
            } else {
                sourceField.setText ("");
            }
        } else {
            sourceField.setText ("");
        }
        String name = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.NAME);
        if (name != null) {
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.NAME, name)) {
                nameField.setText (name);
                if (EditorUtils.branchFlag != 0) {
                    nameField.setText ("");
                }
            } else {
                nameField.setText ("");
            }
        } else {
            nameField.setText ("");
        }
        String alt = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.ALT);
        if (alt != null) {
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.ALT, alt)) {
                altField.setText (alt);
                if (EditorUtils.branchFlag != 0) {
                    altField.setText ("");
                }
            } else {
                altField.setText ("");
            }
        } else {
            altField.setText ("");
        }
        String align = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.ALIGN);
        if (align != null) { 
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.ALIGN, align)) {   
                // Lower-casing means ALIGN values such as Left and LEFT both select left.
                alignmentCombo.setSelectedItem(align.toLowerCase());
                if (EditorUtils.branchFlag != 0) {
                    alignmentCombo.setSelectedItem(decrypt (""));
                }
            } else {
                alignmentCombo.setSelectedItem(decrypt (""));
            }
        } else {
            alignmentCombo.setSelectedItem(decrypt (""));
        }
        String border = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.BORDER);
        if (border != null) {
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.BORDER, border)) {
                borderField.setText (border);
                if (EditorUtils.branchFlag != 0) {
                    borderField.setText ("");
                }
            } else {
                borderField.setText ("");
            }
        } else { 
            borderField.setText ("");
        }
        // An empty WIDTH counts as missing. This block both sets and clears the size box, while
        // the height block below can only check it. The box therefore ends checked when either
        // dimension has a value: no WIDTH with HEIGHT 40 first clears the box, then checks it
        // again.
        String width = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.WIDTH);
        if(EditorUtils.branchFlag == 0) {
            if (width != null) {
                if (!width.equals("")) {
                    if(attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.WIDTH, width)) {
                        widthField.setText(width);
                        sizeCheckBox.setSelected(true);
                        if (EditorUtils.branchFlag != 0) {
                            widthField.setText("");
                            sizeCheckBox.setSelected(false);
                        }
                    } else {
                        widthField.setText("");
                        sizeCheckBox.setSelected(false);
                    }
                } else {
                    widthField.setText("");
                    sizeCheckBox.setSelected(false);
                }
            } else {
                widthField.setText("");
                sizeCheckBox.setSelected(false);
            }
        } else {
            sizeCheckBox.setSelected(false);
        }
        
        // A missing or empty height clears only heightField and leaves the size box as the width
        // block set it.
        String height = (String)att.getAttribute(javax.swing.text.html.HTML.Attribute.HEIGHT);
        if(EditorUtils.branchFlag == 0) {
            if(height != null) {
                if(!height.equals("")) {
                    if(attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.HEIGHT, height)) {
                        heightField.setText(height);
                        sizeCheckBox.setSelected(true);
                        if(EditorUtils.branchFlag != 0) {
                            heightField.setText("");
                            sizeCheckBox.setSelected(false);
                        }
                    } else {
                        heightField.setText("");
                    }
                } else {
                    heightField.setText("");
                }
            } else {
                heightField.setText("");
            }
        } else {
            sizeCheckBox.setSelected(false);
        }
        
        String vspace = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.VSPACE);
        if (vspace != null) {
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.VSPACE, vspace)) {
                vspaceField.setText (vspace);
                if (EditorUtils.branchFlag != 0) {
                    vspaceField.setText ("");
                }
            } else {
                vspaceField.setText ("");
            }
        } else {
            vspaceField.setText ("");
        }
        String hspace = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.HSPACE);
        if (hspace != null) {
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.HSPACE, hspace)) {
                hspaceField.setText (hspace);
                if (EditorUtils.branchFlag != 0) {
                    hspaceField.setText ("");
                }
            } else {
                hspaceField.setText ("");
            }
        } else {
            hspaceField.setText ("");
        }
        // The class list is rebuilt from the editor on every load, dropping classes typed during
        // an earlier use. The selection is then set to the element's CLASS or cleared with index
        // -1.
        styleClassComboBox.setModel( new javax.swing.DefaultComboBoxModel(editor.getStyleClasses()));
        String styleClass = (String)att.getAttribute (javax.swing.text.html.HTML.Attribute.CLASS);
        if(styleClass != null) {
            if(EditorUtils.branchFlag == 0 && attributes.containsAttribute (javax.swing.text.html.HTML.Attribute.CLASS, styleClass)) {                   
                styleClassComboBox.setSelectedItem(styleClass);
                if (EditorUtils.branchFlag != 0) {
                    styleClassComboBox.setSelectedIndex(-1);
                }
            } else {
                styleClassComboBox.setSelectedIndex(-1);
            }
        } else {
            styleClassComboBox.setSelectedIndex(-1);
        }
        styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());
        okButton.requestFocus();
    }
    
    /**
     * Creates an <code>AttributeSet</code> from all the GUI elements and returns it.
     * If the current dialog state is "canceled" <code>null</code> is returned instead.
     */
    public javax.swing.text.AttributeSet buildAttributes() {
        // Nothing is built after Cancel or a window close.
        if(cancelled) return null;

        // Starts from a copy of the loaded set, so attributes the dialog does not show are carried
        // over; loadAttributes must have run first.
        javax.swing.text.SimpleAttributeSet atts = new javax.swing.text.SimpleAttributeSet(attributes);        
        
        // Border is always written, even when its field is empty, unlike the other text fields
        // below.
        atts.addAttribute( javax.swing.text.html.HTML.Attribute.BORDER, borderField.getText());
        if(EditorUtils.branchFlag == 0) {
            // The selection is cast to String, so the combo must hold a non-null String. Matching
            // the fixed value, ignoring case, removes both the HTML ALIGN and the CSS float
            // attribute; any other selection is stored as ALIGN.
            if (!((String) alignmentCombo.getSelectedItem()).equalsIgnoreCase(decrypt (""))) { 
                atts.addAttribute( javax.swing.text.html.HTML.Attribute.ALIGN, alignmentCombo.getSelectedItem());
                if (EditorUtils.branchFlag != 0) {
                    atts.removeAttribute( javax.swing.text.html.HTML.Attribute.ALIGN);
                    atts.removeAttribute(javax.swing.text.html.CSS.Attribute.FLOAT);
                }
            } else {
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.ALIGN);
                atts.removeAttribute(javax.swing.text.html.CSS.Attribute.FLOAT);
            }
        } else {
            atts.removeAttribute(javax.swing.text.html.CSS.Attribute.FLOAT);
        }
        // Width and height are written only while the size box is checked and their field is
        // non-empty; otherwise the attribute is removed, so unchecking the box strips any size the
        // element had.
        if(EditorUtils.branchFlag == 0) {
            if(!sizeCheckBox.isSelected()) { 
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.WIDTH);
            } else {
                String width = widthField.getText();
                if (!width.equals("")) {
                    if(widthPercentRadio.isSelected()) {
                        if(!width.endsWith("")) {
                            width = width + "";
                        }
                    }
                    atts.addAttribute( javax.swing.text.html.HTML.Attribute.WIDTH, width);
                    if (EditorUtils.branchFlag != 0) {
                        atts.removeAttribute( javax.swing.text.html.HTML.Attribute.WIDTH); 
                    }
                } else {
                    atts.removeAttribute( javax.swing.text.html.HTML.Attribute.WIDTH);
                }
            }
        } else {
            atts.removeAttribute( javax.swing.text.html.HTML.Attribute.WIDTH);
        }
        if(EditorUtils.branchFlag == 0) {
            if(!sizeCheckBox.isSelected()) { 
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.HEIGHT);
            } else {
                String height = heightField.getText();
                if (!height.equals("")) {
                    if(heightPercentRadio.isSelected()) {
                        if(!height.endsWith("")) {
                            height = height + "";
                        }
                    }
                    atts.addAttribute( javax.swing.text.html.HTML.Attribute.HEIGHT, height);
                    if (EditorUtils.branchFlag != 0) {
                        atts.removeAttribute( javax.swing.text.html.HTML.Attribute.HEIGHT);
                    }
                } else { 
                    atts.removeAttribute( javax.swing.text.html.HTML.Attribute.HEIGHT);
                }
            }
        } else {
            atts.removeAttribute( javax.swing.text.html.HTML.Attribute.HEIGHT);
        }
        // Name, alt, vspace, hspace and src share one rule: empty text removes the attribute, and
        // any other text replaces it verbatim, with no trimming or number check.
        if(nameField.getText().equals("")) {   
            atts.removeAttribute( javax.swing.text.html.HTML.Attribute.NAME);
        } else {
            atts.addAttribute( javax.swing.text.html.HTML.Attribute.NAME, nameField.getText());
            if (EditorUtils.branchFlag != 0) {
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.NAME);
            }
        }
            
        if(altField.getText().equals("")) {   
            atts.removeAttribute( javax.swing.text.html.HTML.Attribute.ALT);
        } else {
            atts.addAttribute( javax.swing.text.html.HTML.Attribute.ALT, altField.getText());
            if (EditorUtils.branchFlag != 0) {
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.ALT);
            }
        }

        if(vspaceField.getText().equals("")) {   
            atts.removeAttribute( javax.swing.text.html.HTML.Attribute.VSPACE);
        } else {
            atts.addAttribute( javax.swing.text.html.HTML.Attribute.VSPACE, vspaceField.getText());
            if (EditorUtils.branchFlag != 0) {
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.VSPACE);
            }
        }
            
        if(hspaceField.getText().equals("")) {   
            atts.removeAttribute( javax.swing.text.html.HTML.Attribute.HSPACE);
        } else {
            atts.addAttribute( javax.swing.text.html.HTML.Attribute.HSPACE, hspaceField.getText());
            if (EditorUtils.branchFlag != 0) {
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.HSPACE);
            }
        }
            
        if(sourceField.getText().equals("")) {   
            atts.removeAttribute( javax.swing.text.html.HTML.Attribute.SRC);
        } else {
            atts.addAttribute( javax.swing.text.html.HTML.Attribute.SRC, sourceField.getText());
            if (EditorUtils.branchFlag != 0) {
                atts.removeAttribute( javax.swing.text.html.HTML.Attribute.SRC);
            }
        }
        // A null or empty class selection removes CLASS; anything else is stored as the selected
        // object, which for typed text is the edited String.
        if(EditorUtils.branchFlag == 0) {        
            if(styleClassComboBox.getSelectedItem() == null) {  
                atts.removeAttribute(javax.swing.text.html.HTML.Attribute.CLASS);         
            } else {
                if(styleClassComboBox.getSelectedItem().equals("")) {
                    atts.removeAttribute(javax.swing.text.html.HTML.Attribute.CLASS);         
                } else {
                    atts.addAttribute(javax.swing.text.html.HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());            
                } 
            }
        } else {
            if(!styleClassComboBox.getSelectedItem().equals("")) {
                atts.addAttribute(javax.swing.text.html.HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
            }
            atts.removeAttribute(javax.swing.text.html.HTML.Attribute.CLASS);
        }
        return atts;
    }

    /**
     * With branchFlag 0, a null chooser disables the browse button and a non-null one enables it,
     * whatever preview panel or media picker is set. The last of the source setters called
     * therefore decides the button state.
     */
    public void setFileChooser(javax.swing.JFileChooser aFileChooser) {
        if (aFileChooser == null) { 
            pictureSrcBrowseButton.setEnabled(false);
            if (EditorUtils.branchFlag != 0) { 
                pictureSrcBrowseButton.setEnabled(true);
            }
        } else {
            pictureSrcBrowseButton.setEnabled(true);
        }
        fileChooser = aFileChooser;
    }

    /**
     * With branchFlag 0, a null picker leaves the button enabled only when a file chooser is
     * already set; a non-null picker enables it. Calling setFileChooser(null) after this method
     * disables the button again.
     */
    public void setMediaPicker(UrlPickerDialog picker) {
        if(picker == null) { 
            if(EditorUtils.branchFlag != 0) { 
                pictureSrcBrowseButton.setEnabled(true);
            } else {
                if(fileChooser == null) {
                    pictureSrcBrowseButton.setEnabled(false); 
                    if (EditorUtils.branchFlag != 0) {
                        pictureSrcBrowseButton.setEnabled(true);
                    }
                } else {
                    pictureSrcBrowseButton.setEnabled(true);
                }
            }
        } else {
            pictureSrcBrowseButton.setEnabled(true);    
        }
        mediaPicker = picker;
    }
    
    /**
     * Must run before loadAttributes and before browsing through the file chooser or media picker,
     * since all of these call the editor.
     */
    public void setEditor(HTMLEditor editorPane) {
        editor = editorPane;
    }

    // Entry points used by the listener classes to reach the private handlers.
    static void handleWindowClosing(ImagePropertiesDialog dialog, java.awt.event.WindowEvent evt) {
        dialog.onWindowClosing(evt);
    }

    static void handleBrowse(ImagePropertiesDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onBrowsePressed(evt);
    }

    static void handleVspaceAction(ImagePropertiesDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onVspaceAction(evt);
    }

    static void handleSizeCheckAction(ImagePropertiesDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onSizeCheckAction(evt);
    }

    static void handleSizeCheckChanged(ImagePropertiesDialog dialog, javax.swing.event.ChangeEvent evt) {
        dialog.onSizeCheckChanged(evt);
    }

    static void handleHeightPercentAction(ImagePropertiesDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onHeightPercentAction(evt);
    }

    static void handleOk(ImagePropertiesDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onOkPressed(evt);
    }

    static void handleOkMouse(ImagePropertiesDialog dialog, java.awt.event.MouseEvent evt) {
        dialog.focusOkButton(evt);
    }

    static void handleCancel(ImagePropertiesDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.onCancelPressed(evt);
    }

    
        /**
         * Returns a string of the same length in which each character is XORed with a key value
         * chosen by its index modulo 5, so the key repeats every five characters; index 7 uses the
         * same key value as index 2. Running the result through again restores the input, because
         * XOR with the same value undoes itself.
         */
        private static String decrypt(String str) {
            char[] array = str.toCharArray();
            for (int i = 0, len = array.length; i < len; i++) {
                array[i] ^= (int) ( ((char) (i % 5) == 0) ? 14 : ((char) (i % 5) == 1) ? 69 : ((char) (i % 5) == 2) ? 110 : ((char) (i % 5) == 3) ? 90 : 74  );
            }
            return new String(array);
        }               
}
