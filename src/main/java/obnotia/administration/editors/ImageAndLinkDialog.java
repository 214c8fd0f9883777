/*
 * Modal Swing dialog that shows an image's HTML attributes in form fields and turns the edited
 * fields back into an attribute set. A caller wires it up with setEditor and any of the picker,
 * file chooser or URL dialog setters, sets editingExistingImage, calls loadAttributes, then
 * setVisible(true), which blocks because both constructors create the dialog modal, and finally
 * buildAttributes. The OK, Cancel and window-closing handlers record the cancelled flag and hide
 * the dialog, and buildAttributes reads that flag, returning null after a cancel. Listener objects
 * built in initComponents receive the dialog itself, and the static handle methods give classes of
 * this package a way into the private handlers. The width and height fields share an aspect ratio
 * taken from the rendered image, so one can be derived from the other.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;

import obnotia.administration.editors.filechooser.HtmlFileChooser;
import obnotia.administration.editors.picker.PreviewPanel;

/**
 * Dialog for editing the source, link, alignment, spacing and size attributes of an image.
 */
public class ImageAndLinkDialog extends JDialog {
	
    /**
     * Border, vertical and horizontal spacing fields; loadAttributes fills them from BORDER,
     * VSPACE and HSPACE, and buildAttributes writes them back.
     */
    private JTextField borderField;
    private JTextField vspaceField;
    private JTextField hspaceField;
     
    /**
     * Fields on the first tab; buildAttributes writes SRC and ALT directly but wraps the link in a
     * nested anchor attribute set stored under HTML.Tag.A.
     */
    private JTextField linkField;
    private JTextField srcField;
    private JTextField altField;
    
    /**
     * Editable, so besides its preset entries any typed text can end up in ALIGN; loadAttributes
     * selects the lower-cased ALIGN value even when it is not one of the presets.
     */
    private JComboBox alignmentCombo;
    private JTextField widthField;
    private JTextField heightField;
    /**
     * Decides whether WIDTH and HEIGHT are written at all: buildAttributes drops both while it is
     * clear, and onConstrainChanged enables the size fields and unit radios only while it is set.
     */
    private JCheckBox constrainCheckBox;
    private JTabbedPane tabPane;
    private JPanel linkPanel;
    private JPanel imagePanel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton pictureSrcBrowseButton;
    private JButton linkBrowseButton;
    private JRadioButton heightPercentRadio;
    private JRadioButton heightPixelsRadio;
    private JRadioButton widthPercentRadio;
    private JRadioButton widthPixelsRadio;
    /**
     * When selected and an aspect ratio is known, syncSizeFields rewrites one size field from the
     * other; loadAttributes enables and selects it only when an existing image is being edited.
     */
    private JCheckBox originalSizeCheckBox;
    private ButtonGroup widthUnitGroup;
    private ButtonGroup heightUnitGroup;
    private JLabel altLabel;
    private JLabel srcLabel;
    private JLabel linkLabel;
    private JLabel widthLabel;
    private JLabel heightLabel;
    private JLabel alignLabel;
    private JLabel leftLabel;
    private JLabel rightLabel;
    private JLabel sizeTitleLabel;
    private JLabel marginTopLabel;
    private JLabel borderLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    private JSeparator linkSeparator;
    private JSeparator altSeparator;
	/**
	 * Second choice of both browse handlers, after the preview pickers; a non-null chooser enables
	 * both browse buttons.
	 */
	JFileChooser fileChooser;
	/**
	 * Width divided by height of the loaded image, or -1 while unknown; any value not above zero
	 * turns size syncing off. A 640 by 480 image gives 1.333.
	 */
	float aspectRatio = -1.0f;
	/**
	 * Preferred sources for the browse buttons; when set, their selected URL is put into the field
	 * as given, without passing through getRelativePath.
	 */
	PreviewPanel imagePicker;
	PreviewPanel linkPicker;
	/**
	 * Set by Cancel and by window closing, cleared by OK; buildAttributes returns null while it is
	 * true. It starts false, so buildAttributes called before any button press returns the edited
	 * attributes.
	 */
	boolean cancelled = false;
	/**
	 * Kept by loadAttributes; buildAttributes copies it as its base, so attributes the dialog has
	 * no field for are carried into the result.
	 */
	AttributeSet currentAttributes;
	/**
	 * Needed by loadAttributes (style classes, renderer, current image view) and by the file
	 * chooser and URL dialog browse paths (getRelativePath), so it must be set before those run.
	 */
	HTMLEditor editor;	
	/**
	 * Last fallback of the browse handlers, used only when neither a picker nor a file chooser is
	 * set.
	 */
	UrlPickerDialog imageDialog;
	UrlPickerDialog linkDialog;
	/**
	 * Read only by loadAttributes: when true the original-size box is enabled and selected and the
	 * natural size comes from the editor's current image view, so it has to be set before that
	 * call.
	 */
	boolean editingExistingImage=false;
	
    /**
     * Passes true to the superclass, so the dialog is modal and setVisible(true) blocks until it
     * is hidden. The initially disabled size fields get the dialog background, the same look
     * onConstrainChanged gives them while the constrain box is clear.
     */
    public ImageAndLinkDialog (Frame frame, boolean modal) {
    	super(frame, true);
    	initComponents();
    	heightField.setBackground(ImageAndLinkDialog.this.getBackground());
    	widthField.setBackground(ImageAndLinkDialog.this.getBackground());
    	watchTextField(heightField);
    	watchTextField(widthField);
    }
    
    /**
     * Builds the same components for a dialog owner, also modal, and watches both size fields.
     */
    public ImageAndLinkDialog(Dialog parentDialog,boolean modal){
    	super(parentDialog, true);
    	initComponents();
    	watchTextField(heightField);
    	watchTextField(widthField);
    }
    
	/**
	 * Registers a document listener built with the dialog and the field, so every insertion or
	 * removal in that field's text reaches that listener.
	 */
	void watchTextField(final JTextField textField) {
		textField.getDocument().addDocumentListener(new TextFieldDocumentListener(this,textField));
	}
	 
    /**
     * Does nothing unless the original-size box is selected and aspectRatio is positive. With
     * ratio 1.5, a height of 200 sets width to Math.round(300.0) = 300, and a width of 300 sets
     * height to 200. Text that parseFloat rejects, such as an empty field or 50%, throws and is
     * swallowed, so the other field keeps its text; a field other than the two size fields changes
     * nothing.
     */
    public void syncSizeFields(JTextField modifiedField) {    
    	if (originalSizeCheckBox.isSelected() && (aspectRatio>0)) {
    		try {
    			if (modifiedField==heightField) {
    				widthField.setText(""+Math.round(Float.parseFloat(heightField.getText())*aspectRatio));
    			} else if (modifiedField==widthField) {
    				heightField.setText(""+Math.round(Float.parseFloat(widthField.getText())/aspectRatio));	
    			}
    		}catch (Throwable exc) {
		    }    		
    	}
    }

    /**
     * Creates every widget and places both tabs with absolute bounds, since the tab panels use no
     * layout manager; moving a widget means changing its setBounds values. The first tab holds
     * source, alternative text, link and style class, the second alignment, border, spacing and
     * size. Visible texts come from decodeString. Width, height and the four unit radios start
     * disabled, with pixels selected in each unit group. pack runs last, though setVisible later
     * replaces the size.
     */
    private void initComponents() {
    	// Each group keeps its pixels and percent radios mutually exclusive, one group per
    	// dimension.
    	widthUnitGroup=new ButtonGroup();
        heightUnitGroup=new ButtonGroup();
    	
        tabPane = new JTabbedPane();
        linkPanel = new JPanel();
        linkField = new JTextField();
        linkLabel = new JLabel();
        srcField = new JTextField();
        pictureSrcBrowseButton = new JButton();
        srcLabel = new JLabel();
        altField = new JTextField();
        altLabel = new JLabel();
        linkBrowseButton = new JButton();
        altSeparator = new JSeparator();
        linkSeparator = new JSeparator();
        spacerPanel = new JPanel();
        JLabel classLabel = new JLabel();
        styleClassComboBox = new JComboBox();
        
        imagePanel = new JPanel();
        alignLabel = new JLabel();
        bottomSeparator = new JSeparator();
        topSeparator = new JSeparator();
        leftLabel = new JLabel();
        sizeTitleLabel = new JLabel();
        rightLabel = new JLabel();
        alignmentCombo = new JComboBox();
        vspaceField = new JTextField();
        borderLabel = new JLabel();
        marginTopLabel = new JLabel();
        borderField = new JTextField();
        hspaceField = new JTextField();
        constrainCheckBox = new JCheckBox();
        heightField = new JTextField();
        widthField = new JTextField();
        heightLabel = new JLabel();
        widthLabel = new JLabel();
        heightPercentRadio = new JRadioButton();
        widthPixelsRadio = new JRadioButton();
        heightPixelsRadio = new JRadioButton();
        widthPercentRadio = new JRadioButton();
        originalSizeCheckBox = new JCheckBox();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setTitle( decodeString("") );
        setResizable( false );
        addWindowListener( new BufferDialogCloseListener(this) );

        // Null layout: each child is positioned only by the setBounds call that follows its add.
        linkPanel.setLayout(null);
        linkField.addActionListener( new ImageLinkFieldListener(this) ) ;
        linkPanel.add(linkField);
        linkField.setBounds(20, 170, 240, 24);

        linkLabel.setText( decodeString("") );
        linkPanel.add(linkLabel);
        linkLabel.setBounds(20, 150, 160, 16);

        linkPanel.add(srcField);
        srcField.setBounds(20, 40, 240, 24);

        pictureSrcBrowseButton.setText( decodeString("") );
        pictureSrcBrowseButton.addActionListener( new ImageBrowseSourceListener(this) );
        linkPanel.add(pictureSrcBrowseButton);
        pictureSrcBrowseButton.setBounds(270, 40, 120, 26);

        srcLabel.setText( decodeString("") );
        linkPanel.add(srcLabel);
        srcLabel.setBounds(20, 20, 170, 16);

        linkPanel.add(altField);
        altField.setBounds(20, 120, 340, 24);

        altLabel.setText( decodeString("") );
        linkPanel.add(altLabel);
        altLabel.setBounds(20, 100, 160, 16);

        linkBrowseButton.setText( decodeString("") );
        linkBrowseButton.addActionListener( new ImageBrowseLinkListener(this) );
        linkPanel.add(linkBrowseButton);
        linkBrowseButton.setBounds(270, 170, 120, 26);

        linkPanel.add(altSeparator);
        altSeparator.setBounds(180, 112, 180, 2);

        linkPanel.add(linkSeparator);
        linkSeparator.setBounds(180, 155, 180, 2);

        linkPanel.add(spacerPanel);
        spacerPanel.setBounds(130, 240, 10, 10);

        classLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        classLabel.setText( decodeString("") );
        linkPanel.add( classLabel );
        classLabel.setBounds( 20, 210, 90, 20 );
        // Editable so a class name missing from the editor's list can be typed; buildAttributes
        // writes whatever item is selected.
        styleClassComboBox.setEditable(true);  
        styleClassComboBox.setFocusCycleRoot(true);
        styleClassComboBox.setVerifyInputWhenFocusTarget(false);
        linkPanel.add( styleClassComboBox );
        styleClassComboBox.setBounds( 120, 206, 120, 24 );

        tabPane.addTab( decodeString("") , linkPanel);

        imagePanel.setLayout(null);

        alignLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        alignLabel.setText( decodeString("") );
        imagePanel.add(alignLabel);
        alignLabel.setBounds(0, 110, 60, 16);

        imagePanel.add(bottomSeparator);
        bottomSeparator.setBounds(80, 120, 250, 2);

        imagePanel.add(topSeparator);
        topSeparator.setBounds(80, 20, 250, 2);

        leftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        leftLabel.setText( decodeString(""));
        imagePanel.add(leftLabel);
        leftLabel.setBounds(10, 70, 160, 16);

        sizeTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sizeTitleLabel.setText( decodeString("") );
        imagePanel.add(sizeTitleLabel);
        sizeTitleLabel.setBounds(8, 10, 60, 16);

        rightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rightLabel.setText( decodeString("") );
        imagePanel.add(rightLabel);
        rightLabel.setBounds(220, 70, 160, 16);

        // Preset entries come from decodeString; the combo's editability lets loadAttributes also
        // select an ALIGN value outside them.
        alignmentCombo.setEditable(true);
        alignmentCombo.setModel(new javax.swing.DefaultComboBoxModel( new String[] { decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString(""),
                                                                                     decodeString("") } ));
        imagePanel.add(alignmentCombo);
        alignmentCombo.setBounds(120, 38, 80, 22);

        vspaceField.addActionListener( new ImageVspaceListener(this) );
        imagePanel.add(vspaceField);
        vspaceField.setBounds(390, 67, 20, 24);

        borderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        borderLabel.setText( decodeString("") );
        imagePanel.add(borderLabel);
        borderLabel.setBounds(0, 40, 110, 16);

        marginTopLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        marginTopLabel.setText( decodeString("") );
        imagePanel.add(marginTopLabel);
        marginTopLabel.setBounds(220, 40, 160, 16);

        borderField.setText("");
        imagePanel.add(borderField);
        borderField.setBounds(180, 70, 20, 22);

        imagePanel.add(hspaceField);
        hspaceField.setBounds(390, 37, 20, 22);

        constrainCheckBox.setText( decodeString("") );
        constrainCheckBox.addActionListener( new ImageConstrainListener(this) );
        constrainCheckBox.addChangeListener( new DialogChangeListener(this) );
        imagePanel.add(constrainCheckBox);
        constrainCheckBox.setBounds(10, 150, 160, 24);

        // Both size fields start disabled and are enabled together with the constrain box by
        // onConstrainChanged.
        heightField.setEnabled(false);  
        imagePanel.add(heightField);
        heightField.setBounds(290, 147, 70, 22);

        widthField.setEnabled(false);       
        imagePanel.add(widthField);
        widthField.setBounds(180, 147, 70, 22);

        heightLabel.setText( decodeString("") );
        imagePanel.add(heightLabel);
        heightLabel.setBounds(290, 130, 80, 16);

        widthLabel.setText( decodeString("") );
        imagePanel.add(widthLabel);
        widthLabel.setBounds(180, 130, 70, 16);

        heightPercentRadio.setText( decodeString("") );
        heightUnitGroup.add(heightPercentRadio);
        heightPercentRadio.setEnabled(false);
        heightPercentRadio.addActionListener( new ImageHeightPercentListener(this) );
        imagePanel.add(heightPercentRadio);
        heightPercentRadio.setBounds(290, 190, 104, 24);

        // Pixels are preselected in both unit groups, so a width or height is written as plain
        // text unless a percent radio is chosen.
        widthPixelsRadio.setSelected(true);
        widthPixelsRadio.setText( decodeString("") );
        widthUnitGroup.add(widthPixelsRadio);
        widthPixelsRadio.setEnabled(false);
        imagePanel.add(widthPixelsRadio);
        widthPixelsRadio.setBounds(180, 170, 110, 24);

        heightPixelsRadio.setSelected(true);
        heightPixelsRadio.setText( decodeString("") );
        heightUnitGroup.add(heightPixelsRadio);
        heightPixelsRadio.setEnabled(false);
        imagePanel.add(heightPixelsRadio);
        heightPixelsRadio.setBounds(290, 170, 104, 24);

        widthPercentRadio.setText( decodeString("") );
        widthUnitGroup.add(widthPercentRadio);
        widthPercentRadio.setEnabled(false);
        imagePanel.add(widthPercentRadio);
        widthPercentRadio.setBounds(180, 190, 110, 24);
        
        originalSizeCheckBox.setText( decodeString("") ) ;
        originalSizeCheckBox.addActionListener(new ImageOriginalSizeListener(this));
        imagePanel.add(originalSizeCheckBox);
        originalSizeCheckBox.setBounds(10,214,264,24);

        tabPane.addTab( decodeString("") , imagePanel);        

        getContentPane().add(tabPane, java.awt.BorderLayout.CENTER);

        // Buttons are right-aligned in the bottom strip, with fixed preferred sizes.
        buttonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT) );

        okButton.setText( decodeString("") );
        okButton.setPreferredSize(new Dimension(120, 24));
        okButton.addActionListener( new ImageOkListener(this) );
        // Besides the action listener, OK gets a mouse listener built with the dialog;
        // focusOkButton is the handler that moves focus to OK.
        okButton.addMouseListener( new ImageAndLinkOkPressListener(this) );
        buttonPanel.add(okButton);

        cancelButton.setText( decodeString("") );
        cancelButton.setPreferredSize(new Dimension(120, 24));
        cancelButton.addActionListener( new ImageCancelListener(this) );
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void onOriginalSizeAction( ActionEvent evt ) {
    }
    
    /**
     * Moves keyboard focus to OK; reached through handleFocusOkButton.
     */
    private void focusOkButton(MouseEvent evt) {
    	okButton.requestFocus();
    }
    

    /**
     * Reacts only to events from the constrain box. Both size fields and all four unit radios
     * follow its selected state, and the fields switch between white while editable and the dialog
     * background while not. JCheckBox also fires change events on rollover and press, so this may
     * run without a toggle; each run just reapplies state from isSelected.
     */
    private void onConstrainChanged(ChangeEvent evt) {
    	if (evt.getSource()==constrainCheckBox) {
    		widthField.setEnabled(constrainCheckBox.isSelected());
    		heightField.setEnabled(constrainCheckBox.isSelected());
    		if (!constrainCheckBox.isSelected()) {
    			heightField.setBackground(ImageAndLinkDialog.this.getBackground());
    			widthField.setBackground(ImageAndLinkDialog.this.getBackground());
    		} else {
    			heightField.setBackground(Color.white);    		
    	    	widthField.setBackground(Color.white);
    		}
    		widthPixelsRadio.setEnabled(constrainCheckBox.isSelected());
        	widthPercentRadio.setEnabled(constrainCheckBox.isSelected());
        	heightPixelsRadio.setEnabled(constrainCheckBox.isSelected());
        	heightPercentRadio.setEnabled(constrainCheckBox.isSelected());
    	}
    }
    
    /**
     * Hides, marks the dialog cancelled and disposes it; a caller blocked in setVisible(true) then
     * resumes, and buildAttributes yields null.
     */
    private void onCancelClicked( ActionEvent evt ) {
       setVisible( false );
       cancelled = true;
       dispose();
    }
    

    /**
     * Clears cancelled before hiding, so that once the blocked setVisible(true) returns,
     * buildAttributes produces the edited attributes.
     */
    private void onOkClicked( ActionEvent evt ) {
	   cancelled = false;
       setVisible( false );
       dispose();
    }
    
    /**
     * Enables the source browse button; a later setFileChooser(null) or a null URL dialog setter
     * can disable it again, since those setters decide the buttons only from the chooser and
     * dialogs.
     */
    public void setImagePicker(PreviewPanel imagePicker) {
    	this.imagePicker=imagePicker;    	
    	pictureSrcBrowseButton.setEnabled(true);
    	
    }
    
    /**
     * Enables the link browse button, under the same override by later setter calls as
     * setImagePicker.
     */
    public void setLinkPicker(PreviewPanel linkPicker) {
    	this.linkPicker=linkPicker;    	    	
    	linkBrowseButton.setEnabled(true);    	
    }
    
    /**
     * Tries three sources in a fixed order and uses only the first one set: the link preview
     * picker, then the file chooser, then the link URL dialog. A picker URL goes into the link
     * field unchanged, while chooser and dialog results pass through editor.getRelativePath first.
     * Cancelling, a null dialog result or an exception, which is printed, leaves the field as it
     * was.
     */
    private void onBrowseLink(ActionEvent evt) {
    	if (linkPicker!=null) {
    		linkPicker.show();
    		if (linkPicker.isCancelled()) return;
    		try {
	    		linkField.setText(linkPicker.getSelectedUrl());
	    		return;
    		} catch (Exception exc) {
    			exc.printStackTrace();
    			return;
    		}
    	}
    	if (fileChooser != null) {
    		// Both browse handlers use this one chooser and the image browse narrows its filter,
    		// so the link browse resets the dialog type and, for an HtmlFileChooser, calls
    		// clearFilters each time.
    		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    		if (fileChooser instanceof HtmlFileChooser)
    			((HtmlFileChooser) fileChooser).clearFilters();
    		int retVal = fileChooser.showOpenDialog(ImageAndLinkDialog.this);
    		if (retVal == JFileChooser.APPROVE_OPTION) {
    			try {
    				// The chosen file is turned into a file URL string before being made relative
    				// to the edited document.
    				linkField.setText(editor.getRelativePath(fileChooser.getSelectedFile().toURL().toString()));
    			} catch(Exception exc) { exc.printStackTrace(); }
    		}
    		return;
    	}
    	if (linkDialog == null)
    		return;
    	try {
    		linkDialog.setVisible(true);
    		String url = linkDialog.getResult();
    		if (url != null) {
    			linkField.setText(editor.getRelativePath(url));
    		}
    	} catch(Exception exc) { exc.printStackTrace(); }
    }
    
    /**
     * Same three-step order as onBrowseLink, with the image picker and image URL dialog, writing
     * into the source field; for an HtmlFileChooser it calls useSingleExtensionFilter instead of
     * clearFilters.
     */
    private void onBrowseImage(ActionEvent evt) {
    	if (imagePicker!=null) {
    		imagePicker.show();
    		if (imagePicker.isCancelled()) return;
    		try {
	    		srcField.setText(imagePicker.getSelectedUrl());
	    		return;
    		} catch (Exception exc) {
    			exc.printStackTrace();
    			return;
    		}
    	}
    	if (fileChooser != null) {
    		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    		if (fileChooser instanceof HtmlFileChooser)
    			((HtmlFileChooser) fileChooser).useSingleExtensionFilter();
    		int retVal = fileChooser.showOpenDialog(ImageAndLinkDialog.this);
    		if (retVal == JFileChooser.APPROVE_OPTION) {
    			try {
    				srcField.setText(editor.getRelativePath(fileChooser.getSelectedFile().toURL().toString()));
    			} catch(Exception exc) { exc.printStackTrace(); }
    		}
    		return;
    	}	
    	if (imageDialog == null)
    		return;
    	try {
    		imageDialog.setVisible(true);
    		String url = imageDialog.getResult();
    		if (url != null) {
    			srcField.setText(editor.getRelativePath(url));
            }
    	} catch(Exception exc) { exc.printStackTrace(); } 
    }
    
    private void onLinkFieldAction(ActionEvent evt) {
    }
    
    private void onVspaceAction(ActionEvent evt) {
    }
    
    private void onConstrainAction(ActionEvent evt) {
    }
    
    private void onHeightPercentAction(ActionEvent evt) {
    }
    
    /**
     * Counts closing the window as a cancel; unlike Cancel it hides the dialog without disposing
     * it.
     */
    private void onWindowClosing(WindowEvent e) {
        cancelled = true;
        setVisible( false );
    }
    
    /**
     * Scales every requested size by UIScaling.scaleFactor and truncates; with a factor of 1.5,
     * 450 by 350 becomes 675 by 525.
     */
    public void setSize(int width, int height) {
    	super.setSize((int) (width*UIScaling.scaleFactor),(int) (height*UIScaling.scaleFactor)); 
    }
    
    /**
     * Reapplies the 450 by 350 base size on every call, showing or hiding. When showing, the
     * editor's own UI scale is applied if it has one, and the dialog is centred on its parent,
     * which must be showing on screen because getLocationOnScreen is used. A parent at x 100 and
     * 1000 wide with a 675-wide dialog gives x = (int)(100 + 500 - 337.5) = 262.
     */
    public void setVisible(boolean aValue){
    	setSize(450,350);
    	if (aValue && editor!=null && editor.isScaleForUIElementsSet()) {
    		UIScaling.applyScale(this,editor.getScaleForUIElements(),editor);
    	}
    	if (aValue) {
	        int x=(int)(getParent().getLocationOnScreen().x+getParent().getBounds().getWidth()/2-this.getBounds().getWidth()/2);
	        int y=(int)(getParent().getLocationOnScreen().y+getParent().getBounds().getHeight()/2-this.getBounds().getHeight()/2);
	    	setLocation(x,y);
    	}	    	
    	// For a modal dialog this call blocks when showing until OK, Cancel or window closing
    	// hides it.
    	super.setVisible(aValue); 
    }    
   
    /**
     * Fills every field from elem and keeps elem for buildAttributes. Each attribute's value is
     * shown only when containsAttribute confirms that name and value together; otherwise the field
     * is cleared, the alignment combo gets its default entry and the class combo no selection. The
     * original-size box and aspectRatio are reset first so nothing carries over from an earlier
     * image. The editor must be set, since the style classes and renderer are always read from it.
     */
    public void loadAttributes( AttributeSet elem ) {
    	originalSizeCheckBox.setEnabled(editingExistingImage);
    	originalSizeCheckBox.setSelected(editingExistingImage);
    	aspectRatio = -1.0f;
    	
        currentAttributes = elem;
        String temp = (String)elem.getAttribute( HTML.Attribute.SRC );
        if( temp != null ) {
            if( currentAttributes.containsAttribute( HTML.Attribute.SRC, temp ) )
                srcField.setText(temp);
            else
                srcField.setText( "" );
        } else            
            srcField.setText( "" );
        
        // The link lives in a nested attribute set stored under HTML.Tag.A; its HREF becomes the
        // link text.
        SimpleAttributeSet anchor = (SimpleAttributeSet)elem.getAttribute( HTML.Tag.A );
        if (anchor == null )
            linkField.setText( "" );
        else {
            if( currentAttributes.containsAttribute( HTML.Tag.A, anchor ) )
                linkField.setText( (String)anchor.getAttribute( HTML.Attribute.HREF ) );
            else
                linkField.setText( "" );
        }
        
        temp = (String)elem.getAttribute( HTML.Attribute.ALT );
        if( temp != null ) {
            if( currentAttributes.containsAttribute( HTML.Attribute.ALT, temp ) )
                altField.setText( temp );
            else
                altField.setText( "" );
        } else            
            altField.setText( "" );
        
        temp = (String)elem.getAttribute( HTML.Attribute.ALIGN );
        if( temp != null ) {
            if( currentAttributes.containsAttribute( HTML.Attribute.ALIGN, temp ) )
                alignmentCombo.setSelectedItem( temp.toLowerCase() );
            else
                alignmentCombo.setSelectedItem( decodeString("") );
        } else
            alignmentCombo.setSelectedItem( decodeString("") );
        
        temp = (String)elem.getAttribute( HTML.Attribute.BORDER );
        if( temp != null ) {
            if( currentAttributes.containsAttribute( HTML.Attribute.BORDER, temp ) )
                borderField.setText( temp );
            else
                borderField.setText( "" );
        } else            
            borderField.setText( "" );
        View view=null;
        // When editing an existing image, its rendered view supplies the natural size and aspect ratio
        if (editingExistingImage && editor.currentImageView!=null) {
        	view= editor.currentImageView;
        	if ((view instanceof CachedImageView)) {
		        if (((CachedImageView)view).getLoadedImage()!=null) {        	
		        	// Both dimensions are cast to float before dividing, so 800 by 600 yields
		        	// 1.3333 rather than the integer quotient 1.
		        	aspectRatio = (float)((CachedImageView)view).getLoadedImage().getWidth(null)/(float)((CachedImageView)view).getLoadedImage().getHeight(null);
		        }
        	}        
        }
        temp=(String)elem.getAttribute( HTML.Attribute.WIDTH );
        
        // A non-empty WIDTH is shown as written and turns the constrain box on. Without one, the
        // field shows the image's natural width, aspectRatio is computed again from that image,
        // and the box is turned off; with no image view the field stays empty. An image of 400 by
        // 300 with neither WIDTH nor HEIGHT shows 400 and 300 with the box off.
        if( temp != null && !temp.equals("") && currentAttributes.containsAttribute( HTML.Attribute.WIDTH, temp ) ) {
            widthField.setText( temp );
            constrainCheckBox.setSelected( true );
        } else {
            widthField.setText( "" );
        	if (view!=null && (view instanceof CachedImageView) && ((CachedImageView)view).getLoadedImage()!=null) {
        		widthField.setText(((CachedImageView)view).getLoadedImage().getWidth(null)+"");
        		aspectRatio = (float)((CachedImageView)view).getLoadedImage().getWidth(null)/(float)((CachedImageView)view).getLoadedImage().getHeight(null);
        	}
            constrainCheckBox.setSelected( false );
        }
        
        
        temp=(String)elem.getAttribute( HTML.Attribute.HEIGHT );
        
        // A non-empty HEIGHT turns the constrain box on as well, even when WIDTH was absent and
        // the box was just turned off.
        if( temp != null && !temp.equals("") && currentAttributes.containsAttribute( HTML.Attribute.HEIGHT, temp ) ) {
            heightField.setText( temp );
            constrainCheckBox.setSelected( true );
        } else {
            heightField.setText( "" );
        	// the natural height only where no width was given, which it would change to keep the proportions
        	if (!constrainCheckBox.isSelected() && editingExistingImage && editor.selectedImage!=null && view!=null && (view instanceof CachedImageView)) {
        		if (((CachedImageView)view).getLoadedImage()!=null) {
        			heightField.setText(((CachedImageView)view).getLoadedImage().getHeight(null)+"");
        		}
        	}
        }
        
        
        
        temp = (String)elem.getAttribute( HTML.Attribute.VSPACE );
        if( temp != null ) {
            if( currentAttributes.containsAttribute( HTML.Attribute.VSPACE, temp ) )
                vspaceField.setText( temp );
            else
                vspaceField.setText( "" );
        } else            
            vspaceField.setText( "" );
            
        temp = (String)elem.getAttribute( HTML.Attribute.HSPACE );
        if( temp != null ) {
            if( currentAttributes.containsAttribute( HTML.Attribute.HSPACE, temp ) )
                hspaceField.setText( temp );
            else
                hspaceField.setText( "" );
        } else            
            hspaceField.setText( "" );
                   
        
        // The class list is reloaded from the editor on each call; setSelectedIndex(-1) leaves no
        // selection, which buildAttributes treats as no CLASS.
        styleClassComboBox.setModel(new javax.swing.DefaultComboBoxModel(editor.getStyleClasses()));
        temp = (String)elem.getAttribute( HTML.Attribute.CLASS);
        if( temp != null ) {
            if( currentAttributes.containsAttribute( HTML.Attribute.CLASS, temp ) )
            	styleClassComboBox.setSelectedItem( temp );
            else
            	styleClassComboBox.setSelectedIndex( -1 );
        } else            
        	styleClassComboBox.setSelectedIndex( -1 );
        
        styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());

        okButton.requestFocus();         
    }
    
    /**
     * Returns null after a cancel; otherwise copies currentAttributes and overwrites or removes
     * each attribute the dialog edits, so loadAttributes must have run first. Non-empty text
     * fields are written and empty ones remove their attribute, except BORDER, which is always
     * written with the field text.
     */
    public AttributeSet buildAttributes() {
    	if( cancelled )
            return null;

        SimpleAttributeSet buildAttr = new SimpleAttributeSet( currentAttributes );
        buildAttr.addAttribute( HTML.Attribute.BORDER , borderField.getText() );
        // The entry loadAttributes selects when no usable ALIGN exists counts as none here,
        // compared ignoring case, and removes both the HTML ALIGN and the CSS float; any other
        // item, typed text included, is stored as ALIGN.
        if( !((String)alignmentCombo.getSelectedItem()).equalsIgnoreCase( decodeString("") ) ) {
            buildAttr.addAttribute( HTML.Attribute.ALIGN, alignmentCombo.getSelectedItem() );
        } else {
            buildAttr.removeAttribute( HTML.Attribute.ALIGN );
            buildAttr.removeAttribute( CSS.Attribute.FLOAT );
        }      
        
        // With the constrain box clear WIDTH is removed whatever the field holds, so a natural
        // width shown only for reference is not written; with it set, a non-empty field is written
        // and an empty one removes WIDTH.
        if( !constrainCheckBox.isSelected() )
            buildAttr.removeAttribute( HTML.Attribute.WIDTH );
        else if( !widthField.getText().equals( "" ) ) {
            String width = widthField.getText();
            if( widthPercentRadio.isSelected() ) {
                if( !width.endsWith( "" ) ) {
                    width = width + "";
                }
            }
            buildAttr.addAttribute( HTML.Attribute.WIDTH, width );
        } else
            buildAttr.removeAttribute( HTML.Attribute.WIDTH );
            
        // Height follows the same rule as width, using its own percent radio.
        if( !constrainCheckBox.isSelected() )
            buildAttr.removeAttribute( HTML.Attribute.HEIGHT );
        else if( !heightField.getText().equals( "" ) ) {
            String height = heightField.getText();
            if( heightPercentRadio.isSelected() ) {
                if( !height.endsWith( "" ) ) {
                    height = height + "";
                }
            }
            buildAttr.addAttribute( HTML.Attribute.HEIGHT, height );
        } else
            buildAttr.removeAttribute( HTML.Attribute.HEIGHT );
            
        if( !altField.getText().equals( "" ) )
            buildAttr.addAttribute( HTML.Attribute.ALT, altField.getText() );
        else
            buildAttr.removeAttribute( HTML.Attribute.ALT );
        
        if( !vspaceField.getText().equals( "" ) )
            buildAttr.addAttribute( HTML.Attribute.VSPACE, vspaceField.getText() );
        else
            buildAttr.removeAttribute( HTML.Attribute.VSPACE );
        
        if( !hspaceField.getText().equals( "" ) )
            buildAttr.addAttribute( HTML.Attribute.HSPACE, hspaceField.getText() );
        else
            buildAttr.removeAttribute( HTML.Attribute.HSPACE );
        
        if( !srcField.getText().equals( "" ) )
            buildAttr.addAttribute( HTML.Attribute.SRC, srcField.getText() );
        else
            buildAttr.removeAttribute( HTML.Attribute.SRC );
        
        // A non-empty link is stored as HREF in an anchor set under HTML.Tag.A, starting from the
        // element's existing anchor set when there is one so its other entries remain; an empty
        // link removes the whole anchor.
        if( linkField.getText() != null && !(linkField.getText()).equals( "" ) ) {
            MutableAttributeSet anchor = (MutableAttributeSet)currentAttributes.getAttribute( HTML.Tag.A );
            if( anchor == null )
                anchor = new SimpleAttributeSet();
            anchor.addAttribute( HTML.Attribute.HREF, linkField.getText() );
            buildAttr.addAttribute( HTML.Tag.A, anchor );
        } else
            buildAttr.removeAttribute( HTML.Tag.A );
        
        // No selection and an empty string both remove CLASS; any other item, picked or typed, is
        // written.
        Object selectedStyleClass=styleClassComboBox.getSelectedItem();
        if( selectedStyleClass == null )
            buildAttr.removeAttribute( HTML.Attribute.CLASS );
        else if( !selectedStyleClass.equals( "" ) ) {
        	buildAttr.addAttribute( HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem() );
        } else
        	buildAttr.removeAttribute( HTML.Attribute.CLASS );
    	return buildAttr;
    }
    
    /**
     * Enables both browse buttons exactly when the chooser is non-null, overriding what the picker
     * and URL dialog setters set earlier, so the order of setter calls decides the final state.
     */
    public void setFileChooser(JFileChooser fileChooser) {
    	if (fileChooser == null) {
    		this.pictureSrcBrowseButton.setEnabled(false);
    		linkBrowseButton.setEnabled(false);
    	} else {
    		this.pictureSrcBrowseButton.setEnabled(true);
		    this.linkBrowseButton.setEnabled(true);    		
    	}
    	this.fileChooser = fileChooser;
    }
    
    /**
     * A non-null dialog enables both browse buttons; null leaves them enabled only if a file
     * chooser is already set. Pickers are not considered here.
     */
    public void setImageSelectionDialog(UrlPickerDialog imageDialog) {
    	if (imageDialog == null) {
    		if (fileChooser == null) {
    			this.pictureSrcBrowseButton.setEnabled(false);
    			linkBrowseButton.setEnabled(false);
    		} else {
    			this.pictureSrcBrowseButton.setEnabled(true);
			    this.linkBrowseButton.setEnabled(true);
    		}
    	} else {
    	    this.pictureSrcBrowseButton.setEnabled(true);
			    this.linkBrowseButton.setEnabled(true);    		
    	}
    	this.imageDialog = imageDialog;
    }

    /**
     * Same enabling rule as setImageSelectionDialog, again applied to both buttons rather than
     * only the link one.
     */
    public void setLinkSelectionDialog(UrlPickerDialog linkDialog) {
    	if (linkDialog == null) {
    		if (fileChooser == null) {
    			this.pictureSrcBrowseButton.setEnabled(false);
    			linkBrowseButton.setEnabled(false);
    		} else {
    			this.pictureSrcBrowseButton.setEnabled(true);
			    this.linkBrowseButton.setEnabled(true);
    		}
    	} else {
    	    this.pictureSrcBrowseButton.setEnabled(true);
			    this.linkBrowseButton.setEnabled(true);    		
    	}
    	this.linkDialog = linkDialog;
    }    
    
    /**
     * Dereferences the editor at once, so it must not be null; registers the alignment combo with
     * it.
     */
    public void setEditor(HTMLEditor editor) {
    	this.editor=editor;
    	this.editor.registerComponent(alignmentCombo);
    }
    
    /**
     * Index 0 is the source and link tab and 1 the image layout tab, in the order initComponents
     * adds them; -1 clears the selection and other values make JTabbedPane throw
     * IndexOutOfBoundsException.
     */
    public void selectTab(int tabIndex) {
    	tabPane.setSelectedIndex(tabIndex);
    }
    
    /**
     * Package-level static entry point forwarding to the matching private handler; the handle
     * methods below follow the same pattern, one per handler.
     */
    static void handleWindowClosing(ImageAndLinkDialog dialog, WindowEvent event) {
    	dialog.onWindowClosing(event);
    }
    
    static void handleHeightPercentAction(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onHeightPercentAction(event);
    }
    
    static void handleBrowseImage(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onBrowseImage(event);
    }
    
    static void handleBrowseLink(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onBrowseLink(event);
    }
    
    static void handleConstrainAction(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onConstrainAction(event);
    }
    
    static void handleLinkFieldAction(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onLinkFieldAction(event);
    }
    
    static void handleConstrainChanged(ImageAndLinkDialog dialog, ChangeEvent event) {
    	dialog.onConstrainChanged(event);
    }
    
    static void handleVspaceAction(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onVspaceAction(event);
    }
    
    static void handleOriginalSizeAction(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onOriginalSizeAction(event);
    }
    
    static void handleOkClicked(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onOkClicked(event);
    }
    
    static void handleFocusOkButton(ImageAndLinkDialog dialog, MouseEvent event) {
    	dialog.focusOkButton(event);
    }
    
    static void handleCancelClicked(ImageAndLinkDialog dialog, ActionEvent event) {
    	dialog.onCancelClicked(event);
    }
    
    
    /**
     * Refilled by each loadAttributes call from the editor's style classes and read by
     * buildAttributes for CLASS.
     */
    private JComboBox styleClassComboBox;
    
    /**
     * Empty 10 by 10 panel placed at fixed bounds on the link tab.
     */
    private JPanel spacerPanel;
    
  
    /**
     * Returns a new string of the same length in which each character is XORed with one of five
     * fixed keys chosen by its index modulo 5, the key cycle restarting every fifth character. XOR
     * undoes itself, so running the result through again gives back the input. toCharArray returns
     * a fresh array, so the argument is left unaltered.
     */
    private static String decodeString(final String stringToDecode){
    	char[] data = stringToDecode.toCharArray();
        int length = data.length;

        int i = 0;
        while (i < length) {
	        char key;
	        switch (i % 5) {
	            case 0 :
	                key = 'M';
	                break;
	            case 1 :
	                key = 'q';
	                break;
	            case 2 :
	                key = 127;
	                break;
	            case 3 :
	                key = 'k';
	                break;
	            default:
	                key = 'U';
	                break;
	        }
            data[i] = (char) (data[i] ^ key);
            ++i;
        }
        return new String(data);
    }
}
