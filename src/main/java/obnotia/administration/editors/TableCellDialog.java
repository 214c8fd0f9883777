/*
 * Modal Swing dialog that edits the HTML attributes of one table cell: alignment, width and
 * height, row and column span, border color and width, background color and picture, style class,
 * and whether the cell is a header. A caller sets the editor with setEditor, optionally sets the
 * header flag and the picture sources, calls loadAttributes to fill the widgets from the cell's
 * AttributeSet, shows the dialog, and then calls buildAttributes. buildAttributes copies the
 * loaded set and adds or removes each attribute according to the widgets, returning null when the
 * dialog was cancelled or closed. Picked colors travel from a ColorChooserDialog kept on the
 * editor into the preview labels' texts, which buildAttributes then reads. Listener objects
 * created in initComponents reach the private handlers through the static dispatch methods at the
 * end of the class.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import obnotia.administration.editors.filechooser.HtmlFileChooser;
import obnotia.administration.editors.picker.PreviewPanel;

public class TableCellDialog extends JDialog {
	/**
	 * One key listener instance shared by the colspan, rowspan, width and height fields; the
	 * border width field does not get it.
	 */
	DigitOnlyKeyFilter keyHandler = new DigitOnlyKeyFilter();
	/**
	 * Raised by onClearBorder and onClearBackground and lowered again at the start of each
	 * loadAttributes; buildAttributes decides what to write from the preview label texts instead.
	 */
	boolean borderCleared = false, backgroundCleared = false;
	/**
	 * When set, the browse button opens this picker ahead of any file chooser or URL selector.
	 */
	PreviewPanel imagePicker;

    /**
     * The dialog is always constructed modal with the given owner; the modal argument is not read.
     * initComponents must run first because every step after it touches components it creates.
     */
    public TableCellDialog(Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
        // Gives the disabled picture field the dialog's own color; onBackgroundPictureToggle
        // switches it to white when the picture check box is ticked.
        backgroundPictureField.setBackground(getBackground());
        selectBorderColorButton.setEnabled(true);
        borderColorPreview.setOpaque(true);
		colspanField.addKeyListener(keyHandler);
		rowspanField.addKeyListener(keyHandler);
		widthField.addKeyListener(keyHandler);
		heightField.addKeyListener(keyHandler);
    }

    /**
     * Same setup as the Frame constructor, for a dialog owned by another dialog.
     */
    public TableCellDialog(Dialog parent, boolean modal) {
        super(parent, true);
        initComponents();
        backgroundPictureField.setBackground(getBackground());
        selectBorderColorButton.setEnabled(true);
        borderColorPreview.setOpaque(true);
        colspanField.addKeyListener(keyHandler);
        rowspanField.addKeyListener(keyHandler);
        widthField.addKeyListener(keyHandler);
        heightField.addKeyListener(keyHandler);
    }

    /**
     * Builds every widget, places it on an absolutely positioned panel and wires the listener
     * objects; the deprecation warning suppressed here comes from JButton.setLabel on the two
     * automatic-color buttons.
     */
    @SuppressWarnings("deprecation")
	private void initComponents(){
        widthUnitGroup = new ButtonGroup();
        heightUnitGroup = new ButtonGroup();
        contentPanel = new JPanel();
        titleLabel = new JLabel();
        topSeparator = new JSeparator();
        verticalAlignmentLabel = new JLabel();
        verticalAlignmentCombo = new JComboBox<String>();
        borderColorLabel = new JLabel();
        lowerLabel = new JLabel();
        lowerSeparator = new JSeparator();
        widthField = new JTextField();
        widthLabel = new JLabel();
        heightLabel = new JLabel();
        heightField = new JTextField();
        widthPixelsRadio = new JRadioButton();
        widthPercentRadio = new JRadioButton();
        heightPercentRadio = new JRadioButton();
        heightPixelsRadio = new JRadioButton();
        backgroundPictureCheckBox = new JCheckBox();
        rowspanField = new JTextField();
        rowspanLabel = new JLabel();
        colspanField = new JTextField();
        colspanLabel = new JLabel();
        borderSeparator = new JSeparator();
        borderLabel = new JLabel();
        selectBorderColorButton = new JButton();
        borderColorPreview = new JLabel();
        backgroundPictureField = new JTextField();
        browseBackgroundPictureButton = new JButton();
        backgroundColorLabel = new JLabel();
        backgroundColorPreview = new JLabel();
        selectBackgroundColorButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        bottomSeparator = new JSeparator();
        horizontalAlignmentLabel = new JLabel();
        horizontalAlignmentCombo = new JComboBox<String>();
        backgroundColorAutomatic = new JButton();
        styleClassLabel = new JLabel();
        styleClassComboBox = new JComboBox<Object>();
        borderColorAutomatic = new JButton();
        borderWidthField = new JTextField();
        borderWidthLabel = new JLabel();
        headerCellCheckBox = new JCheckBox();

        setTitle(decodeText(""));
        setResizable(false);
        // The listener receives the dialog itself; dispatchWindowClosing is what gives such a
        // listener access to the private onWindowClosing.
        addWindowListener(new ReviewDialogCloseListener(this));

        // With a null layout, each setBounds call below fixes the pixel position and size of its
        // component; setVisible later sizes the whole dialog to 510 by 520 before scaling.
        contentPanel.setLayout(null);

        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        titleLabel.setText(decodeText(""));
        contentPanel.add(titleLabel);
        titleLabel.setBounds(10, 10, 120, 16);

        contentPanel.add(topSeparator);
        topSeparator.setBounds(140, 18, 320, 2);

        verticalAlignmentLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        verticalAlignmentLabel.setText(decodeText(""));
        contentPanel.add(verticalAlignmentLabel);
        verticalAlignmentLabel.setBounds(10, 70, 160, 16);

        // Editable, so a value outside the five items can be typed, and loadAttributes can select
        // a lowercased attribute value that the list does not contain.
        verticalAlignmentCombo.setEditable(true);
        verticalAlignmentCombo.setModel(new DefaultComboBoxModel<String>(new String[] { decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText("") }));
        contentPanel.add(verticalAlignmentCombo);
        verticalAlignmentCombo.setBounds(180, 70, 100, 22);

        borderColorLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        borderColorLabel.setText(decodeText(""));
        contentPanel.add(borderColorLabel);
        borderColorLabel.setBounds(50, 190, 90, 16);

        lowerLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lowerLabel.setText(decodeText(""));
        contentPanel.add(lowerLabel);
        lowerLabel.setBounds(10, 250, 110, 16);

        contentPanel.add(lowerSeparator);
        lowerSeparator.setBounds(130, 260, 340, 2);

        contentPanel.add(widthField);
        widthField.setBounds(290, 48, 60, 24);

        widthLabel.setText(decodeText(""));
        contentPanel.add(widthLabel);
        widthLabel.setBounds(290, 30, 70, 16);

        heightLabel.setText(decodeText(""));
        contentPanel.add(heightLabel);
        heightLabel.setBounds(290, 80, 70, 16);

        contentPanel.add(heightField);
        heightField.setBounds(290, 100, 60, 24);

        // Pixels is the starting unit for width; loadAttributes resets the unit choice for each
        // cell it loads.
        widthPixelsRadio.setSelected(true);
        widthPixelsRadio.setText(decodeText(""));
        // Each button group makes the pixel and percent radios of one dimension mutually
        // exclusive.
        widthUnitGroup.add(widthPixelsRadio);
        contentPanel.add(widthPixelsRadio);
        widthPixelsRadio.setBounds(360, 30, 130, 24);

        widthPercentRadio.setText(decodeText(""));
        widthUnitGroup.add(widthPercentRadio);
        contentPanel.add(widthPercentRadio);
        widthPercentRadio.setBounds(360, 50, 130, 24);

        heightPercentRadio.setText(decodeText(""));
        heightUnitGroup.add(heightPercentRadio);
        contentPanel.add(heightPercentRadio);
        heightPercentRadio.setBounds(360, 100, 130, 24);

        heightPixelsRadio.setSelected(true);
        heightPixelsRadio.setText(decodeText(""));
        heightUnitGroup.add(heightPixelsRadio);
        contentPanel.add(heightPixelsRadio);
        heightPixelsRadio.setBounds(360, 80, 130, 24);

        backgroundPictureCheckBox.setText(decodeText(""));
        // Toggling this box enables or disables the picture field, and buildAttributes writes the
        // picture only while the box is ticked.
        backgroundPictureCheckBox.addChangeListener(new BackgroundPictureChangeListener(this));
        contentPanel.add(backgroundPictureCheckBox);
        backgroundPictureCheckBox.setBounds(10, 310, 300, 24);

        contentPanel.add(rowspanField);
        rowspanField.setBounds(180, 98, 70, 24);

        rowspanLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rowspanLabel.setText(decodeText(""));
        contentPanel.add(rowspanLabel);
        rowspanLabel.setBounds(10, 100, 160, 16);

        contentPanel.add(colspanField);
        colspanField.setBounds(180, 130, 70, 24);

        colspanLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        colspanLabel.setText(decodeText(""));
        contentPanel.add(colspanLabel);
        colspanLabel.setBounds(10, 130, 160, 16);

        contentPanel.add(borderSeparator);
        borderSeparator.setBounds(130, 170, 340, 2);

        borderLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        borderLabel.setText(decodeText(""));
        contentPanel.add(borderLabel);
        borderLabel.setBounds(10, 160, 110, 16);

        selectBorderColorButton.setText(decodeText(""));
        selectBorderColorButton.addActionListener(new SelectBorderColorListener(this));
        contentPanel.add(selectBorderColorButton);
        selectBorderColorButton.setBounds(230, 190, 110, 26);

        borderColorPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        contentPanel.add(borderColorPreview);
        borderColorPreview.setBounds(150, 190, 50, 20);

        // Stays disabled until the picture check box is ticked, so the path is normally filled by
        // the browse handler or by loadAttributes rather than typed.
        backgroundPictureField.setEnabled(false);
        contentPanel.add(backgroundPictureField);
        backgroundPictureField.setBounds(10, 338, 280, 24);

        browseBackgroundPictureButton.setText(decodeText(""));
        browseBackgroundPictureButton.addActionListener(new BrowseBackgroundPictureListener(this));
        contentPanel.add(browseBackgroundPictureButton);
        browseBackgroundPictureButton.setBounds(300, 340, 120, 26);

        backgroundColorLabel.setText(decodeText(""));
        contentPanel.add(backgroundColorLabel);
        backgroundColorLabel.setBounds(10, 280, 120, 16);

        backgroundColorPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Kept opaque so its background shows the chosen color; nothing in this class makes it
        // transparent, unlike the border preview.
        backgroundColorPreview.setOpaque(true);
        contentPanel.add(backgroundColorPreview);
        backgroundColorPreview.setBounds(150, 280, 70, 20);

        selectBackgroundColorButton.setText(decodeText(""));
        selectBackgroundColorButton.addActionListener(new SelectBackgroundColorListener(this));
        contentPanel.add(selectBackgroundColorButton);
        selectBackgroundColorButton.setBounds(230, 280, 110, 26);

        okButton.setText(decodeText(""));
        okButton.addActionListener(new OkButtonListener(this));
        // A second listener on the OK button receives its mouse events, separate from the action
        // listener above.
        okButton.addMouseListener(new PressMouseTracker(this));
        contentPanel.add(okButton);
        okButton.setBounds(230, 430, 110, 26);

        cancelButton.setText(decodeText(""));
        cancelButton.addActionListener(new CancelButtonListener(this));
        contentPanel.add(cancelButton);
        cancelButton.setBounds(350, 430, 120, 26);

        contentPanel.add(bottomSeparator);
        bottomSeparator.setBounds(10, 420, 460, 2);

        horizontalAlignmentLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        horizontalAlignmentLabel.setText(decodeText(""));
        contentPanel.add(horizontalAlignmentLabel);
        horizontalAlignmentLabel.setBounds(10, 40, 160, 16);

        horizontalAlignmentCombo.setEditable(true);
        horizontalAlignmentCombo.setModel(new DefaultComboBoxModel<String>(new String[] { decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText("") }));
        contentPanel.add(horizontalAlignmentCombo);
        horizontalAlignmentCombo.setBounds(180, 38, 100, 22);

        // setLabel is the deprecated alias of setText, hence the suppression on this method.
        backgroundColorAutomatic.setLabel(decodeText(""));
        backgroundColorAutomatic.addActionListener(new BackgroundColorAutomaticListener(this));
        contentPanel.add(backgroundColorAutomatic);
        backgroundColorAutomatic.setBounds(350, 280, 120, 26);

        styleClassLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        styleClassLabel.setText(decodeText(""));
        contentPanel.add(styleClassLabel);
        styleClassLabel.setBounds(10, 380, 90, 16);

        styleClassComboBox.setEditable(true);
        // With verification off, the current focus owner's InputVerifier is not consulted when
        // this combo box asks for focus.
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        styleClassComboBox.addActionListener(new StyleClassComboListener(this));
        contentPanel.add(styleClassComboBox);
        styleClassComboBox.setBounds(110, 378, 200, 22);

        borderColorAutomatic.setLabel(decodeText(""));
        borderColorAutomatic.addActionListener(new BorderColorAutomaticListener(this));
        contentPanel.add(borderColorAutomatic);
        borderColorAutomatic.setBounds(350, 190, 120, 26);

        contentPanel.add(borderWidthField);
        borderWidthField.setBounds(150, 218, 36, 22);

        borderWidthLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        borderWidthLabel.setText(decodeText(""));
        contentPanel.add(borderWidthLabel);
        borderWidthLabel.setBounds(20, 220, 120, 16);

        headerCellCheckBox.setText(decodeText(""));
        headerCellCheckBox.addChangeListener(new HeaderCellChangeListener(this));
        contentPanel.add(headerCellCheckBox);
        headerCellCheckBox.setBounds(286, 136, 180, 24);

        // The absolutely positioned panel fills the dialog's content pane; pack runs before
        // setVisible imposes the final size.
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        pack();
    }

    /**
     * Mirrors the check box into headerCellSelected, the flag buildAttributes uses to choose
     * between a TH and a TD element.
     */
    void onHeaderCheckChanged(ChangeEvent e) {
        headerCellSelected = headerCellCheckBox.isSelected();
    }
    
    /**
     * Empty action handler with the listener signature; it changes no state.
     */
    void doNothing(ActionEvent e){
    }
    
    /**
     * Emptying the preview text is what clears the border: buildAttributes treats empty text as no
     * color and removes BORDER_COLOR. Making the label transparent also makes the next
     * onPickBorderColor start the chooser with no initial color.
     */
    void onClearBorder(ActionEvent e){
        borderCleared = true;
        borderColorPreview.setText("");
        borderColorPreview.setOpaque(false);
        borderWidthField.setText("");
    }
    
    /**
     * Gives the OK button keyboard focus, so key presses that activate a focused button act on it.
     */
    void onOkMouseHover(MouseEvent e){
        okButton.requestFocus();
    }
    
    /**
     * An empty preview text makes buildAttributes remove BGCOLOR and both CSS background
     * attributes. The label stays opaque, so a later onPickBackgroundColor passes the dialog's own
     * background as the initial color.
     */
    void onClearBackground(ActionEvent e){
        backgroundCleared = true;
        backgroundColorPreview.setText("");
        backgroundColorPreview.setBackground(this.getBackground());
    }
    
    /**
     * Installs the picker that onBrowseBackgroundPicture prefers over the other sources;
     * loadAttributes can still disable the browse button when the editor turns off table
     * backgrounds.
     */
    public void setImagePicker(PreviewPanel ip){
    	imagePicker = ip;
    	browseBackgroundPictureButton.setEnabled(true);
    }
    
    /**
     * Takes a picture path from the first available source: the image picker, else the file
     * chooser, else the URL selector. Failures are printed and leave the field as it was. The
     * suppression covers imagePicker.show and File.toURL.
     */
    @SuppressWarnings("deprecation")
    void onBrowseBackgroundPicture(ActionEvent e){
    	if (imagePicker != null){
    		// The path is read only after show returns and only when the picker was not cancelled;
    		// unlike the other sources it is stored without conversion and the check box is not
    		// ticked.
    		imagePicker.show();
    		if (imagePicker.isCancelled()) return;
    		try{
    			backgroundPictureField.setText(imagePicker.getSelectedPath());
    		}catch(Exception ee){
    			ee.printStackTrace();
    		}
    		return;
    	}
        if (fileChooser != null){
        	fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            // Restricted to a single extension filter when the chooser is the HtmlFileChooser
            // subtype.
            if (fileChooser instanceof HtmlFileChooser){
            	((HtmlFileChooser)fileChooser).useSingleExtensionFilter();
            }
            int option = fileChooser.showOpenDialog(this);
            if (option == JFileChooser.APPROVE_OPTION){
                try{
                    // The chosen file becomes a URL string, which the editor turns into a path
                    // relative to the document before it is shown.
                    backgroundPictureField.setText(editor.getRelativePath(fileChooser.getSelectedFile().toURL().toString()));
                }catch(Exception ee){
                	ee.printStackTrace();
                }
                // doClick fires the change listener, so the field is enabled along with the box;
                // it is skipped when the box is already ticked because a click would untick it.
                if (!backgroundPictureCheckBox.isSelected()) backgroundPictureCheckBox.doClick();
            }
        }else if (fileSelector != null){
            try{
                // The result is read right after setVisible returns; a null result leaves the
                // field unchanged.
                fileSelector.setVisible(true);
                String selection = fileSelector.getResult();
                if (selection != null){
                    backgroundPictureField.setText(editor.getRelativePath(selection));
                }
            }catch(Exception ee){
            	ee.printStackTrace();
            }
        }
    }
    
    /**
     * Keeps the picture field's editability and color in step with the check box on each change of
     * the box.
     */
    private void onBackgroundPictureToggle(ChangeEvent e){
    	if (backgroundPictureCheckBox.isSelected()){
    		backgroundPictureField.setEnabled(true);
    		backgroundPictureField.setBackground(Color.white);
    		return;
    	}
    	backgroundPictureField.setEnabled(false);
    	backgroundPictureField.setBackground(this.getBackground());
    }
    
    /**
     * Opens the color chooser held by the editor, creating it on first use with this dialog's
     * window as owner, and on OK copies the chosen color into the preview label. The label's text,
     * produced by editor.colorToString, is what buildAttributes later writes as the background
     * color. Requires setEditor to have been called.
     */
    void onPickBackgroundColor(ActionEvent e){
        if (editor.colorChooser == null){
            // ColorChooserDialog is built with either a Frame or a Dialog owner, so the window is
            // tested and cast to the matching type.
            if ((SwingUtilities.windowForComponent(this) instanceof Frame)){
                editor.colorChooser = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeText("")));
            }else{
                editor.colorChooser = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeText("")));
            }
        }
        editor.colorChooser.setTitle(editor.getTranslatedString(decodeText("")));
        // An opaque preview means a color is showing, so that color seeds the chooser; otherwise
        // the chooser starts with none.
        if (backgroundColorPreview.isOpaque()){
        	editor.colorChooser.setInitialColor(backgroundColorPreview.getBackground());
        }else{
        	editor.colorChooser.setInitialColor(null);
        }
        editor.prepareDialog(editor.colorChooser);
        editor.colorChooser.setVisible(true);
        // A null selection, even after OK, leaves the preview as it was.
        if (editor.colorChooser.getResult() == ColorChooserDialog.OK_OPTION){
            Color selected = editor.colorChooser.getSelectedColor();
            if (selected == null) return;
            backgroundColorPreview.setBackground(selected);
            backgroundColorPreview.setOpaque(true);
            backgroundColorPreview.setText(editor.colorToString(selected));
        }
    }
    
    /**
     * Same flow as onPickBackgroundColor, writing to the border preview; here opacity matters,
     * because loadAttributes and onClearBorder make this label transparent when there is no
     * border.
     */
    void onPickBorderColor(ActionEvent e){
        if (editor.colorChooser == null){
            if ((SwingUtilities.windowForComponent(this) instanceof Frame)){
                editor.colorChooser = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeText("")));
            }else{
                editor.colorChooser = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeText("")));
            }
        }
        editor.colorChooser.setTitle(editor.getTranslatedString(decodeText("")));
        if (borderColorPreview.isOpaque()){
        	editor.colorChooser.setInitialColor(borderColorPreview.getBackground());
        }else{
        	editor.colorChooser.setInitialColor(null);
        }
        editor.prepareDialog(editor.colorChooser);
        editor.colorChooser.setVisible(true);
        if (editor.colorChooser.getResult() == ColorChooserDialog.OK_OPTION){
            Color selected = editor.colorChooser.getSelectedColor();
            if (selected == null) return;
            borderColorPreview.setBackground(selected);
            borderColorPreview.setOpaque(true);
            borderColorPreview.setText(editor.colorToString(selected));
            if (borderWidthField.getText().trim().equals("")) borderWidthField.setText("");
        }
    }
    
    /**
     * Marks the result as discarded so buildAttributes returns null, then hides and releases the
     * dialog.
     */
    private void onCancel(ActionEvent e){
        this.setVisible(false);
        discarded = true;
        this.dispose();
    }
    
    /**
     * Clears any discarded flag left by an earlier cancel or close, so buildAttributes reads the
     * widgets.
     */
    private void onOk(ActionEvent e){
        discarded = false;
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * Closing the window counts as cancelling.
     */
    private void onWindowClosing(WindowEvent e){
        discarded = true;
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Scales every requested size by EditorUtils.uiScale and truncates, e.g. 510 by 520 at a scale
     * of 1.5 becomes 765 by 780.
     */
    public void setSize(int width, int height){
        super.setSize((int)(width*EditorUtils.uiScale), (int)(height*EditorUtils.uiScale));
    }
    
    /**
     * On show, resizes, optionally rescales through the editor, and centers on the parent. The
     * parent must be showing on screen, since getLocationOnScreen throws otherwise.
     */
    public void setVisible(boolean visible){
        if (visible){
            this.setSize(510, 520);
            if ((editor != null) && (editor.isScaleForUIElementsSet())){
                EditorUtils.applyScale(this, editor.getScaleForUIElements(), editor);
            }
            // Centering: x is the parent's screen x plus half its width minus half this dialog's
            // width; a parent at x 100 that is 1000 wide, with a 510 wide dialog, gives 100 + 500
            // - 255 = 345.
            this.setLocation((int)(getParent().getLocationOnScreen().x+getParent().getBounds().getWidth()/2-this.getBounds().getWidth()/2), (int)(getParent().getLocationOnScreen().y+getParent().getBounds().getHeight()/2-this.getBounds().getHeight()/2));
        }
        // For this modal dialog a show call blocks the caller until onOk, onCancel or
        // onWindowClosing hides it.
        super.setVisible(visible);
    }
    
    /**
     * Fills every widget from a cell's attribute set and keeps the set as the base for
     * buildAttributes. Each value is shown only when containsAttribute confirms the set holds that
     * exact pair; otherwise the widget is reset. Needs setEditor first, since color parsing, style
     * classes and the caret attributes all come from the editor.
     */
    public void loadAttributes(AttributeSet attributes){
        // The clear flags apply to one editing session only.
        borderCleared = backgroundCleared = false;
        this.attributes = attributes;
        String bg;
        if ((bg = (String)attributes.getAttribute(HTML.Attribute.BACKGROUND)) != null){
            // A picture that is found is shown and the box ticked through doClick, so the change
            // listener also enables the field; without one the box is unticked the same way.
            if (this.attributes.containsAttribute(HTML.Attribute.BACKGROUND, bg)){
                backgroundPictureField.setText(bg);
                if (!backgroundPictureCheckBox.isSelected()) backgroundPictureCheckBox.doClick();
            }else{
                backgroundPictureField.setText("");
                if (backgroundPictureCheckBox.isSelected()) backgroundPictureCheckBox.doClick();
            }
        }else{
            backgroundPictureField.setText("");
            if (backgroundPictureCheckBox.isSelected()) backgroundPictureCheckBox.doClick();
        }
        // HTML BGCOLOR wins over CSS background-color; the CSS value is read through toString
        // because it need not be a String.
        String bgc = (String)attributes.getAttribute(HTML.Attribute.BGCOLOR);
        if ((bgc != null) && this.attributes.containsAttribute(HTML.Attribute.BGCOLOR, bgc)){
        	try{
        		// The text is set before stringToColor, so if parsing throws, the text stays while
        		// the swatch keeps its earlier background.
        		backgroundColorPreview.setText(bgc);
        		backgroundColorPreview.setBackground(editor.stringToColor(bgc));
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }else if (bgc != null){
            backgroundColorPreview.setText("");
            backgroundColorPreview.setBackground(this.getBackground());
        }else if (this.attributes.getAttribute(CSS.Attribute.BACKGROUND_COLOR) != null){
            if (this.attributes.containsAttribute(CSS.Attribute.BACKGROUND_COLOR, this.attributes.getAttribute(CSS.Attribute.BACKGROUND_COLOR))){
            	try{
            		final String bgcs = this.attributes.getAttribute(CSS.Attribute.BACKGROUND_COLOR).toString();
            		backgroundColorPreview.setText(bgcs);
            		backgroundColorPreview.setBackground(editor.stringToColor(bgcs));
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }else{
                backgroundColorPreview.setText("");
                backgroundColorPreview.setBackground(this.getBackground());
            }
        }else{
            backgroundColorPreview.setText("");
            backgroundColorPreview.setBackground(this.getBackground());
        }
        // The border color is resolved by EditorUtils from both the attributes at the caret and
        // the cell's own set.
        Object borderColor = EditorUtils.getBorderColor(((EditorDocument)editor.getInternalJEditorPane().getDocument()).getAttributesAt(editor.getInternalJEditorPane().getCaretPosition()), attributes);
        if (borderColor != null){
        	try{
        		if (borderColor instanceof Color){
        			// A fully transparent color counts as no border: the preview is emptied and
        			// made transparent.
        			if (((Color)borderColor).getAlpha() != 0){
                        // Preview text built from the color's red, green and blue components;
                        // buildAttributes later takes the border color from this text.
                        borderColorPreview.setText(new StringBuffer().append("").append(((Color)borderColor).getRed()).append("").append(((Color)borderColor).getRed()).append("").append(((Color)borderColor).getGreen()).append("").append(((Color)borderColor).getGreen()).append("").append(((Color)borderColor).getBlue()).append("").append(((Color)borderColor).getBlue()).toString());
                        borderColorPreview.setBackground((Color)borderColor);
                        borderColorPreview.setOpaque(true);
        			}else{
                        borderColorPreview.setText("");
                        borderColorPreview.setOpaque(false);
        			}
        		}else{
        			// A non-Color result is shown as its string form and parsed back for the
        			// swatch.
        			String borderColorStr = borderColor.toString();
                    borderColorPreview.setText(borderColorStr);
                    borderColorPreview.setBackground(editor.stringToColor(borderColorStr));
                    borderColorPreview.setOpaque(true);
        		}
        	}catch(final Exception e){
        		e.printStackTrace();
        	}
        }else{
            borderColorPreview.setText("");
            borderColorPreview.setOpaque(false);
        }
        String hAlign, vAlign;
        if ((hAlign = (String)attributes.getAttribute(HTML.Attribute.ALIGN)) != null){
            if (this.attributes.containsAttribute(HTML.Attribute.ALIGN, hAlign)){
                // The value is lowercased before selection; the editable combo accepts it even
                // when it is not one of its items.
                horizontalAlignmentCombo.setSelectedItem(hAlign.toLowerCase());
            }else{
                horizontalAlignmentCombo.setSelectedItem(decodeText(""));
            }
        }else{
            horizontalAlignmentCombo.setSelectedItem(decodeText(""));
        }
        if ((vAlign = (String)attributes.getAttribute(HTML.Attribute.VALIGN)) != null){
            if (this.attributes.containsAttribute(HTML.Attribute.VALIGN, vAlign)){
                verticalAlignmentCombo.setSelectedItem(vAlign.toLowerCase());
            }else{
                verticalAlignmentCombo.setSelectedItem(decodeText(""));
            }
        }else{
            verticalAlignmentCombo.setSelectedItem(decodeText(""));
        }
        String width, height;
        // An empty WIDTH is handled like a missing one: empty field and pixel units.
        if ((width = (String)attributes.getAttribute(HTML.Attribute.WIDTH)) != null){
            if (width.equals("")){
                widthField.setText("");
                widthPixelsRadio.setSelected(true);
            }else{
                if (this.attributes.containsAttribute(HTML.Attribute.WIDTH, width)){
                    widthField.setText(width);
                    if (width.endsWith("")){
                        widthPercentRadio.setSelected(true);
                    }else{
                        widthPixelsRadio.setSelected(true);
                    }
                }else{
                    widthField.setText("");
                    widthPixelsRadio.setSelected(true);
                }
            }
        }else{
            widthField.setText("");
            widthPixelsRadio.setSelected(true);
        }
        if ((height = (String)attributes.getAttribute(HTML.Attribute.HEIGHT)) != null){
            if (height.equals("")){
                heightField.setText("");
                heightPixelsRadio.setSelected(true);
            }else{
                if (this.attributes.containsAttribute(HTML.Attribute.HEIGHT, height)){
                    heightField.setText(height);
                    if (height.endsWith("")){
                        heightPercentRadio.setSelected(true);
                    }else{
                        heightPixelsRadio.setSelected(true);
                    }
                }else{
                    heightField.setText("");
                    heightPixelsRadio.setSelected(true);
                }
            }
        }else{
            heightField.setText("");
            heightPixelsRadio.setSelected(true);
        }
        String rowspan, colspan;
        // Spans are shown as the raw attribute text.
        if ((rowspan = (String)attributes.getAttribute(HTML.Attribute.ROWSPAN)) != null){
            if (this.attributes.containsAttribute(HTML.Attribute.ROWSPAN, rowspan)){
                rowspanField.setText(rowspan);
            }else{
                rowspanField.setText("");
            }
        }else{
            rowspanField.setText("");
        }
        if ((colspan = (String)attributes.getAttribute(HTML.Attribute.COLSPAN)) != null){
            if (this.attributes.containsAttribute(HTML.Attribute.COLSPAN, colspan)){
                colspanField.setText(colspan);
            }else{
                colspanField.setText("");
            }
        }else{
            colspanField.setText("");
        }
        // The class list is rebuilt from the editor on each load, so it reflects the classes known
        // at that moment; index -1 leaves no class selected.
        styleClassComboBox.setModel(new DefaultComboBoxModel<Object>(editor.getStyleClasses()));
        String styleClass;
        if ((styleClass = (String)attributes.getAttribute(HTML.Attribute.CLASS)) != null){
            if (this.attributes.containsAttribute(HTML.Attribute.CLASS, styleClass)){
                styleClassComboBox.setSelectedItem(styleClass);
            }else{
                styleClassComboBox.setSelectedIndex(-1);
            }
        }else{
            styleClassComboBox.setSelectedIndex(-1);
        }
        styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());
        // Border width comes from the four side widths when all are present (reading only the
        // bottom one), else from BORDER_WIDTH, else from the BORDER shorthand via EditorUtils,
        // used only when positive. The int cast drops any fraction, so a parsed 2.7 shows as 2.
        if ((attributes.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH) != null) && (attributes.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH) != null) && (attributes.getAttribute(CSS.Attribute.BORDER_LEFT_WIDTH) != null) && (attributes.getAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH) != null)){
            if (this.attributes.containsAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH, (attributes.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH)))){
                borderWidthField.setText((int)EditorUtils.parseLength(attributes.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH).toString())+"");
            }else{
                borderWidthField.setText("");
            }
        }else if ((attributes.getAttribute(CSS.Attribute.BORDER_WIDTH) != null)){
            if (this.attributes.containsAttribute(CSS.Attribute.BORDER_WIDTH, (attributes.getAttribute(CSS.Attribute.BORDER_WIDTH)))){
                borderWidthField.setText((int)EditorUtils.parseLength(attributes.getAttribute(CSS.Attribute.BORDER_WIDTH).toString())+"");
            }else{
                borderWidthField.setText("");
            }
        }else if (EditorUtils.getBorderWidth(attributes, CSS.Attribute.BORDER, ((EditorDocument)editor.getInternalJEditorPane().getDocument()).getAttributesAt(editor.getInternalJEditorPane().getCaretPosition())) > 0){
            borderWidthField.setText(EditorUtils.getBorderWidth(attributes, CSS.Attribute.BORDER, ((EditorDocument)editor.getInternalJEditorPane().getDocument()).getAttributesAt(editor.getInternalJEditorPane().getCaretPosition()))+"");
        }else{
            borderWidthField.setText("");
        }
        okButton.requestFocus();
        // The editor's table-background switch decides the picture controls here, overriding
        // whatever setFileChooser, setFileSelector or setImagePicker enabled.
        if (editor.isDisableTableBackgrounds()){
        	backgroundPictureCheckBox.setEnabled(false);
        	browseBackgroundPictureButton.setEnabled(false);
        }else{
        	backgroundPictureCheckBox.setEnabled(true);
        	browseBackgroundPictureButton.setEnabled(true);
        }
        // The header box follows headerCellSelected, not the loaded attributes, so a caller must
        // set that field before calling this method.
        if (headerCellSelected){
            headerCellCheckBox.setSelected(true);
        }else{
            headerCellCheckBox.setSelected(false);
        }
    }
    
    /**
     * Returns a new set built on a copy of the set given to loadAttributes, with each attribute
     * added, replaced or removed according to the widgets, or null after a cancel or window close.
     * The loaded set itself is not modified.
     */
    public AttributeSet buildAttributes(){
        if (discarded) return null;
        SimpleAttributeSet attributes = new SimpleAttributeSet(this.attributes);
        // A selection equal to the decodeText literal removes ALIGN; any other selection, listed
        // or typed, is written as is.
        if (horizontalAlignmentCombo.getSelectedItem().equals(decodeText(""))){
            attributes.removeAttribute(HTML.Attribute.ALIGN);
        }else{
            attributes.addAttribute(HTML.Attribute.ALIGN, horizontalAlignmentCombo.getSelectedItem());
        }
        if (!verticalAlignmentCombo.getSelectedItem().equals(decodeText(""))){
            attributes.addAttribute(HTML.Attribute.VALIGN, verticalAlignmentCombo.getSelectedItem());
        }else{
            attributes.removeAttribute(HTML.Attribute.VALIGN);
        }
        String width;
        // An empty field removes WIDTH; otherwise the field text is written.
        if (widthField.getText().equals("")){
            attributes.removeAttribute(HTML.Attribute.WIDTH);
        }else{
            width = widthField.getText();
            if (widthPercentRadio.isSelected()){
                if (!width.endsWith("")) width += "";
            }
            attributes.addAttribute(HTML.Attribute.WIDTH, width);
        }
        String height;
        if (heightField.getText().equals("")){
            attributes.removeAttribute(HTML.Attribute.HEIGHT);
        }else{
            height = heightField.getText();
            if (heightPercentRadio.isSelected()){
                if (!height.endsWith("")) height += "";
            }
            attributes.addAttribute(HTML.Attribute.HEIGHT, height);
        }
        // The background color comes from the preview text, not the label's background, so
        // clearing the text is how a color is removed.
        String backgroundColorStr = backgroundColorPreview.getText();
        int lengr = backgroundColorStr.length();
        // An eight-character text keeps only its last six characters: substring(2) of a length-8
        // string leaves length 6.
        if (lengr == 8){
        	backgroundColorStr = backgroundColorStr.substring(2);
        }
        if (backgroundColorStr.equals("")){
            attributes.removeAttribute(HTML.Attribute.BGCOLOR);
            attributes.removeAttribute(CSS.Attribute.BACKGROUND_COLOR);
            attributes.removeAttribute(CSS.Attribute.BACKGROUND);
        }else{
            attributes.addAttribute(HTML.Attribute.BGCOLOR, backgroundColorStr);
            // CSS background-color is updated only when the copy already has it, so a cell styled
            // by BGCOLOR alone gets no new CSS entry.
            if (attributes.getAttribute(CSS.Attribute.BACKGROUND_COLOR) != null){
                attributes.addAttribute(CSS.Attribute.BACKGROUND_COLOR, backgroundColorStr);
            }
        }
        String borderColorStr = borderColorPreview.getText();
        lengr = borderColorStr.length();
        if (lengr == 8){
        	borderColorStr = borderColorStr.substring(2);
        }
        if (borderColorStr.startsWith("")){
        	borderColorStr = borderColorStr.substring(1);
        }
        // The width is parsed once and used in both branches below; a negative result clears every
        // border width and style entry instead of writing one.
        int borderWidth = (int)EditorUtils.parseLength(borderWidthField.getText());
        // With a color, all existing border entries are cleared first so that the color, style and
        // width added through the document's StyleSheet replace older side or shorthand values
        // instead of mixing with them; addCSSAttribute lets the StyleSheet turn each text into its
        // CSS value form.
        if (!borderColorStr.equals("")){
            attributes.removeAttribute(CSS.Attribute.BORDER_WIDTH);
            attributes.removeAttribute(CSS.Attribute.BORDER_LEFT_WIDTH);
            attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH);
            attributes.removeAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
            attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
            attributes.removeAttribute(CSS.Attribute.BORDER_STYLE);
            attributes.removeAttribute(CSS.Attribute.BORDER);
            attributes.removeAttribute(CSS.Attribute.BORDER_TOP);
            attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM);
            attributes.removeAttribute(CSS.Attribute.BORDER_LEFT);
            attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT);
            ((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes, CSS.Attribute.BORDER_COLOR, ""+borderColorStr);
            ((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes, CSS.Attribute.BORDER_STYLE, decodeText(""));
            if (borderWidth >= 0){
                ((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes, CSS.Attribute.BORDER_WIDTH, borderWidth+"");
            }else{
                attributes.removeAttribute(CSS.Attribute.BORDER_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_LEFT_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_STYLE);
                attributes.removeAttribute(CSS.Attribute.BORDER);
            }
        }else{
            // Without a color, BORDER_COLOR is removed and, when the width is not negative, the
            // width alone is written after the other border entries are cleared.
            attributes.removeAttribute(CSS.Attribute.BORDER_COLOR);
            if (borderWidth >= 0){
                attributes.removeAttribute(CSS.Attribute.BORDER_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_LEFT_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_STYLE);
                attributes.removeAttribute(CSS.Attribute.BORDER);
                attributes.removeAttribute(CSS.Attribute.BORDER_TOP);
                attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM);
                attributes.removeAttribute(CSS.Attribute.BORDER_LEFT);
                attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT);
                ((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes, CSS.Attribute.BORDER_WIDTH, borderWidth+"");
            }else{
                attributes.removeAttribute(CSS.Attribute.BORDER_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_LEFT_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
                attributes.removeAttribute(CSS.Attribute.BORDER_STYLE);
                attributes.removeAttribute(CSS.Attribute.BORDER);
            }
        }
        // Spans are written as the field text; an empty field removes them.
        if (colspanField.getText().equals("")){
            attributes.removeAttribute(HTML.Attribute.COLSPAN);
        }else{
            attributes.addAttribute(HTML.Attribute.COLSPAN, colspanField.getText());
        }
        if (rowspanField.getText().equals("")){
            attributes.removeAttribute(HTML.Attribute.ROWSPAN);
        }else{
            attributes.addAttribute(HTML.Attribute.ROWSPAN, rowspanField.getText());
        }
        // The picture is written only when the field has text and the box is ticked; otherwise
        // BACKGROUND is removed.
        if (backgroundPictureField.getText().equals("")){
            attributes.removeAttribute(HTML.Attribute.BACKGROUND);
        }else{
            if (backgroundPictureCheckBox.isSelected()){
                attributes.addAttribute(HTML.Attribute.BACKGROUND, backgroundPictureField.getText());
            }else{
                attributes.removeAttribute(HTML.Attribute.BACKGROUND);
            }
        }
        // A null selection or one that is blank after trim removes CLASS; any other selection is
        // written.
        if (styleClassComboBox.getSelectedItem() == null){
            attributes.removeAttribute(HTML.Attribute.CLASS);
        }else{
            if (!((String)styleClassComboBox.getSelectedItem()).trim().equals("")){
                attributes.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
            }else{
                attributes.removeAttribute(HTML.Attribute.CLASS);
            }
        }
        // NameAttribute sets the element name, so this flag turns the cell into a TH or a TD.
        if (headerCellSelected){
            attributes.addAttribute(StyleConstants.NameAttribute, HTML.Tag.TH);
        }else{
            attributes.addAttribute(StyleConstants.NameAttribute, HTML.Tag.TD);
        }
        return attributes;
    }
    
    /**
     * A null chooser disables browsing; otherwise the button is enabled unless the editor has
     * table backgrounds turned off, which needs setEditor first.
     */
    public void setFileChooser(JFileChooser fileChooser){
    	if (fileChooser == null){
    		browseBackgroundPictureButton.setEnabled(false);
    		this.fileChooser = fileChooser;
    		return;
    	}
    	browseBackgroundPictureButton.setEnabled(true);
        if (editor.isDisableTableBackgrounds()){
        	browseBackgroundPictureButton.setEnabled(false);
        }else{
        	browseBackgroundPictureButton.setEnabled(true);
        }
        this.fileChooser = fileChooser;
    }
    
    /**
     * Browsing stays enabled while either a URL selector or a file chooser is set; this setter
     * does not consult the table-background switch.
     */
    public void setFileSelector(UrlPickerDialog fileSelector){
    	if ((fileSelector == null) && (fileChooser == null)){
    		browseBackgroundPictureButton.setEnabled(false);
    	}else{
    		browseBackgroundPictureButton.setEnabled(true);
    	}
        this.fileSelector = fileSelector;
    }
    
    /**
     * Must precede loadAttributes, buildAttributes, setFileChooser and the color handlers, all of
     * which dereference the editor. The two alignment combos are handed to
     * editor.registerComponent.
     */
    public void setEditor(HTMLEditor editor){
        this.editor = editor;
        this.editor.registerComponent(horizontalAlignmentCombo);
        this.editor.registerComponent(verticalAlignmentCombo);
    }

    /**
     * The file chooser, then the URL selector, are the picture sources used when no image picker
     * is set.
     */
    JFileChooser fileChooser;
    /**
     * Set by loadAttributes and copied, never changed, by buildAttributes.
     */
    AttributeSet attributes;
    /**
     * True after Cancel or a window close; buildAttributes returns null while it is set.
     */
    boolean discarded = false;
    HTMLEditor editor;
    UrlPickerDialog fileSelector;
    /**
     * Decides TH versus TD in buildAttributes and the header box state in loadAttributes.
     */
    boolean headerCellSelected = false;

    private JTextField borderWidthField;
    private JTextField colspanField;
    private JComboBox<String> horizontalAlignmentCombo;
    private JButton browseBackgroundPictureButton;
    private JButton borderColorAutomatic;
    private JLabel backgroundColorLabel;
    private JSeparator borderSeparator;
    private JRadioButton heightPixelsRadio;
    private JSeparator lowerSeparator;
    private JSeparator topSeparator;
    private JLabel lowerLabel;
    private JButton selectBackgroundColorButton;
    private JTextField heightField;
    private JLabel titleLabel;
    private JLabel horizontalAlignmentLabel;
    private JLabel widthLabel;
    private JPanel contentPanel;
    private JTextField backgroundPictureField;
    private JLabel colspanLabel;
    private JCheckBox headerCellCheckBox;
    private JRadioButton widthPercentRadio;
    private JLabel borderWidthLabel;
    private JComboBox<Object> styleClassComboBox;
    private JLabel styleClassLabel;
    private JComboBox<String> verticalAlignmentCombo;
    private JTextField widthField;
    private ButtonGroup widthUnitGroup;
    private JLabel borderColorLabel;
    private JLabel verticalAlignmentLabel;
    private JRadioButton widthPixelsRadio;
    private JButton cancelButton;
    private JButton selectBorderColorButton;
    private JLabel heightLabel;
    private JSeparator bottomSeparator;
    private JLabel rowspanLabel;
    private JLabel borderLabel;
    private JCheckBox backgroundPictureCheckBox;
    /**
     * Its text is the border color buildAttributes writes, and its opacity tells onPickBorderColor
     * whether a color is showing.
     */
    private JLabel borderColorPreview;
    private ButtonGroup heightUnitGroup;
    /**
     * Its text is the background color buildAttributes writes.
     */
    private JLabel backgroundColorPreview;
    private JRadioButton heightPercentRadio;
    private JTextField rowspanField;
    private JButton backgroundColorAutomatic;
    private JButton okButton;

    /**
     * Static entry points like this one let the listener objects created in initComponents reach
     * the private handlers.
     */
    static void dispatchWindowClosing(TableCellDialog dialog, WindowEvent e){
        dialog.onWindowClosing(e);
    }

    // bridge of the OK button's relay
    static void dispatchOk(TableCellDialog dialog, ActionEvent e){
        dialog.onOk(e);
    }

    // bridge of the Cancel button's relay
    static void dispatchCancel(TableCellDialog dialog, ActionEvent e){
        dialog.onCancel(e);
    }

    // bridge of the background picture check box's relay
    static void dispatchBackgroundPictureToggle(TableCellDialog dialog, ChangeEvent e){
        dialog.onBackgroundPictureToggle(e);
    }

	// XORs each character with a repeating five-value key
	private static String decodeText(final String s){
		 final char[] date = s.toCharArray();
		 final int l = date.length;
		 // XOR with the same key value is its own inverse, so applying the routine twice to a
		 // string returns the input.
		 for (int i=0; i<l; i++){
		 	switch (i%5){
		 	 case 0:
				date[i] ^= 61;
		 	  break;
		 	 case 1:
				date[i] ^= 59;
		 	  break;
		 	 case 2:
				date[i] ^= 65;
		 	  break;
		 	 case 3:
				date[i] ^= 96;
		 	  break;
		 	 default:
				date[i] ^= 26;
		 	}
		 }
		 return new String(date);
	}
	
}
