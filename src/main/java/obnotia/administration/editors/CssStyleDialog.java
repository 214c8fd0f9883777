/*
 * A Swing dialog that edits the box styling of an HTML element: margins, line height, text indent,
 * background colour, border colour and width, and the HTML class attribute. The caller calls
 * setEditor and setDocument first, fills the widgets from an AttributeSet with loadAttributes,
 * shows the dialog, and then calls buildAttributes. buildAttributes returns null after Cancel or a
 * window close. Otherwise it returns a copy of the loaded set in which every key the dialog edits
 * has been replaced or removed. The two colours are kept in swatch labels: an opaque swatch means
 * a colour is set, and its text holds the colour in hex. Both pick methods share one
 * ColorChooserDialog, which is stored on the editor.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * The OK button, the Cancel button and a window close each hide and dispose the dialog, and they
 * differ only in the cancelled flag they leave behind.
 */
public class CssStyleDialog extends JDialog{
	/** Set when the dialog was cancelled; buildAttributes() then returns null. */
	boolean cancelled = false;

	/**
	 * Must be set before loadAttributes, before either colour picker and before buildAttributes.
	 * It supplies colour parsing, the style class list and renderer, the shared colour chooser, UI
	 * scaling, and the style sheet used for the border keys.
	 */
	HTMLEditor editor;
	/**
	 * Its style sheet turns the margin, indent and line-height text into CSS attribute values in
	 * buildAttributes, so it must be set before that call.
	 */
	HTMLDocument document;
	/**
	 * The set that loadAttributes last read. buildAttributes starts from a copy of it, so keys
	 * this dialog never edits pass through unchanged.
	 */
	AttributeSet attributes;
	
	public CssStyleDialog(Frame parent, boolean modal) {
		super(parent, modal);
		// The children are placed at fixed pixel bounds, so resizing is turned off.
		initComponents();
		setResizable(false);
	}
	
	public CssStyleDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setResizable(false);
	}
	
	/**
	 * Builds two titled groups, margins and colours, at absolute positions inside a content panel,
	 * and a right-aligned OK/Cancel row along the bottom. Every caption and title comes from
	 * decryptString.
	 */
	private void initComponents() {
		// Title
		setTitle(decryptString(""));
		
		// Closing through the window frame takes the same path as Cancel, so buildAttributes
		// returns null afterwards.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				onWindowClosing(evt);
			}
		});
		
		contentPanel = new JPanel();
		marginPanel = new JPanel();
		marginBottomLabel = new JLabel();
		marginBottomField = new JTextField();
		textIndentLabel = new JLabel();
		marginLeftField = new JTextField();
		marginRightLabel = new JLabel();
		marginRightField = new JTextField();
		marginTopLabel = new JLabel();
		marginTopField = new JTextField();
		marginLeftLabel = new JLabel();
		textIndentField = new JTextField();
		lineHeightLabel = new JLabel();
		lineHeightField = new JTextField();
		colorPanel = new JPanel();
		selectBackgroundColorButton = new JButton();
		automaticBackgroundColorButton = new JButton();
		backgroundColorLabel = new JLabel();
		backgroundColorSwatch = new JLabel();
		borderColorLabel = new JLabel();
		borderColorSwatch = new JLabel();
		selectBorderColorButton = new JButton();
		automaticBorderColorButton = new JButton();
		borderWidthLabel = new JLabel();
		borderWidthField = new JTextField();
		styleClassLabel = new JLabel();
		styleClassComboBox = new JComboBox<>();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();

		// With no layout manager, each child needs setBounds after it is added. A child left
		// without bounds keeps a zero size and is not seen.
		contentPanel.setLayout(null);

		marginPanel.setLayout(null);

		marginPanel.setBorder(new TitledBorder(decryptString("")));

		marginBottomLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		marginBottomLabel.setText(decryptString(""));
		marginPanel.add(marginBottomLabel);
		marginBottomLabel.setBounds(10, 110, 100, 16);
		
		marginBottomField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				marginBottomFieldActionPerformed(evt);
			}
		});
		marginPanel.add(marginBottomField);
		marginBottomField.setBounds(120, 106, 60, 26);

		textIndentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		textIndentLabel.setText(decryptString(""));
		marginPanel.add(textIndentLabel);
		textIndentLabel.setBounds(180, 80, 130, 16);
		
		marginLeftField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				marginLeftFieldActionPerformed(evt);
			}
		});
		marginPanel.add(marginLeftField);
		marginLeftField.setBounds(120, 16, 60, 26);

		marginRightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		marginRightLabel.setText(decryptString(""));
		marginPanel.add(marginRightLabel);
		marginRightLabel.setBounds(10, 50, 100, 16);
		marginPanel.add(marginRightField);
		marginRightField.setBounds(120, 46, 60, 26);

		marginTopLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		marginTopLabel.setText(decryptString(""));
		marginPanel.add(marginTopLabel);
		marginTopLabel.setBounds(10, 80, 100, 16);
		marginPanel.add(marginTopField);
		marginTopField.setBounds(120, 76, 60, 26);

		marginLeftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		marginLeftLabel.setText(decryptString(""));
		marginPanel.add(marginLeftLabel);
		marginLeftLabel.setBounds(10, 20, 100, 16);
		marginPanel.add(textIndentField);
		textIndentField.setBounds(320, 80, 60, 26);

		lineHeightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lineHeightLabel.setText(decryptString(""));
		marginPanel.add(lineHeightLabel);
		lineHeightLabel.setBounds(200, 50, 110, 16);
		marginPanel.add(lineHeightField);
		lineHeightField.setBounds(320, 46, 60, 26);

		contentPanel.add(marginPanel);
		marginPanel.setBounds(10, 10, 410, 140);

		colorPanel.setLayout(null);

		colorPanel.setBorder(new TitledBorder(decryptString("")));

		selectBackgroundColorButton.setText(decryptString(""));
		// Zero insets let the caption use the full button width instead of being cut short by the
		// default margin.
		selectBackgroundColorButton.setMargin(new Insets(0, 0, 0, 0));
		selectBackgroundColorButton.setPreferredSize(new Dimension(80, 26));
		selectBackgroundColorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pickBackgroundColor(evt);
			}
		});
		colorPanel.add(selectBackgroundColorButton);
		selectBackgroundColorButton.setBounds(190, 30, 100, 26);

		automaticBackgroundColorButton.setText(decryptString(""));
		automaticBackgroundColorButton.setMargin(new Insets(0, 0, 0, 0));
		automaticBackgroundColorButton.setPreferredSize(new Dimension(80, 26));
		automaticBackgroundColorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				clearBackgroundColor(evt);
			}
		});
		colorPanel.add(automaticBackgroundColorButton);
		automaticBackgroundColorButton.setBounds(300, 30, 100, 26);

		backgroundColorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		backgroundColorLabel.setText(decryptString(""));
		colorPanel.add(backgroundColorLabel);
		// With right alignment, an x of -10 and a width of 140 put the text's right edge at 130,
		// matching the border labels at 10 plus 120.
		backgroundColorLabel.setBounds(-10, 30, 140, 16);
		colorPanel.add(backgroundColorSwatch);
		backgroundColorSwatch.setBounds(140, 30, 50, 20);

		borderColorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		borderColorLabel.setText(decryptString(""));
		colorPanel.add(borderColorLabel);
		borderColorLabel.setBounds(10, 70, 120, 16);
		colorPanel.add(borderColorSwatch);
		borderColorSwatch.setBounds(140, 70, 50, 20);

		selectBorderColorButton.setText(decryptString(""));
		selectBorderColorButton.setMargin(new Insets(0, 0, 0, 0));
		selectBorderColorButton.setPreferredSize(new Dimension(80, 26));
		selectBorderColorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pickBorderColor(evt);
			}
		});
		colorPanel.add(selectBorderColorButton);
		selectBorderColorButton.setBounds(190, 70, 100, 26);

		automaticBorderColorButton.setText(decryptString(""));
		automaticBorderColorButton.setMargin(new Insets(0, 0, 0, 0));
		automaticBorderColorButton.setPreferredSize(new Dimension(80, 26));
		automaticBorderColorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				clearBorderColor(evt);
			}
		});
		colorPanel.add(automaticBorderColorButton);
		automaticBorderColorButton.setBounds(300, 70, 100, 26);

		borderWidthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		borderWidthLabel.setText(decryptString(""));
		colorPanel.add(borderWidthLabel);
		borderWidthLabel.setBounds(10, 110, 120, 16);

		borderWidthField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				borderWidthFieldActionPerformed(evt);
			}
		});
		colorPanel.add(borderWidthField);
		borderWidthField.setBounds(192, 104, 80, 28);

		contentPanel.add(colorPanel);
		colorPanel.setBounds(10, 150, 410, 150);

		styleClassLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		styleClassLabel.setText(decryptString(""));
		contentPanel.add(styleClassLabel);
		styleClassLabel.setBounds(10, 310, 90, 16);

		// Being editable, the box accepts a class name that is not in the list, and
		// buildAttributes takes whatever is selected or typed.
		styleClassComboBox.setEditable(true);
		// Focusing the combo box does not run the input verifier of the component that held focus
		// before.
		styleClassComboBox.setVerifyInputWhenFocusTarget(false);
		contentPanel.add(styleClassComboBox);
		styleClassComboBox.setBounds(110, 310, 180, 24);

		// The content panel fills the centre and the button row sits south of it.
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		okButton.setText(decryptString(""));
		okButton.setMargin(new Insets(0, 0, 0, 0));
		okButton.setPreferredSize(new Dimension(120, 26));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				confirm(evt);
			}
		});
		buttonPanel.add(okButton);

		cancelButton.setText(decryptString(""));
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		cancelButton.setPreferredSize(new Dimension(120, 26));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancel(evt);
			}
		});
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// pack sizes the dialog from preferred sizes, but setVisible then replaces that with a
		// fixed 440 by 440 scaled size.
		pack();
	}

	private void borderWidthFieldActionPerformed(ActionEvent evt) {

	}

	private void clearBorderColor(ActionEvent evt) {
		// An empty swatch text is what buildAttributes reads as "no border colour", and the width
		// field is emptied with it.
		borderColorSwatch.setText("");
		borderColorSwatch.setOpaque(false);
		borderWidthField.setText("");
	}

	private void pickBorderColor(ActionEvent evt) {
		// The chooser is created once and kept on the editor for reuse by both pick methods. Its
		// owner is the window SwingUtilities.windowForComponent returns for this dialog, cast to
		// Frame or otherwise to Dialog to choose the constructor.
		if(editor.colorChooser==null){
			if(SwingUtilities.windowForComponent(this) instanceof Frame){
				editor.colorChooser=new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this),true,editor.getTranslatedString(decryptString("")));
			}
			else {
				editor.colorChooser=new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this),true,editor.getTranslatedString(decryptString("")));
			}
		}
		// The title is reset on every use because the shared chooser may still carry the title
		// from its last caller.
		editor.colorChooser.setTitle(editor.getTranslatedString(decryptString("")));
		// An opaque swatch means a colour is already chosen, so the chooser starts from it;
		// otherwise it gets null.
		if(borderColorSwatch.isOpaque()){
			editor.colorChooser.setInitialColor(borderColorSwatch.getBackground());
		}
		else {
			editor.colorChooser.setInitialColor(null);
		}
		editor.setColorChooser(editor.colorChooser);
		editor.colorChooser.setVisible(true);
		// The result and selection are read after setVisible(true) returns. Anything other than
		// OK, or a null colour, leaves the swatch as it was.
		if(editor.colorChooser.getResult()==ColorChooserDialog.OK_OPTION){
			Color color=editor.colorChooser.getSelectedColor();
			if(color==null) return;
			borderColorSwatch.setBackground(color);
			borderColorSwatch.setOpaque(true);
			// For example, Color(255,0,0) gives getRGB 0xffff0000, so the swatch shows "ffff0000".
			borderColorSwatch.setText(Integer.toHexString(color.getRGB()));
			if(borderWidthField.getText().trim().equals("")){
				borderWidthField.setText("");
			}
		}
	}

	private void marginLeftFieldActionPerformed(ActionEvent evt) {

	}

	private void marginBottomFieldActionPerformed(ActionEvent evt) {

	}

	/**
	 * An empty swatch text makes buildAttributes remove the background-color key.
	 */
	private void clearBackgroundColor(ActionEvent evt) {
		backgroundColorSwatch.setText("");
		backgroundColorSwatch.setOpaque(false);
	}

	/**
	 * Follows the same chooser flow as pickBorderColor but leaves the border width field alone.
	 */
	private void pickBackgroundColor(ActionEvent evt) {
		if(editor.colorChooser==null){
			if(SwingUtilities.windowForComponent(this) instanceof Frame){
				editor.colorChooser=new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this),true,editor.getTranslatedString(decryptString("")));
			}
			else {
				editor.colorChooser=new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this),true,editor.getTranslatedString(decryptString("")));
			}
		}
		editor.colorChooser.setTitle(editor.getTranslatedString(decryptString("")));
		if(backgroundColorSwatch.isOpaque()){
			editor.colorChooser.setInitialColor(backgroundColorSwatch.getBackground());
		}
		else {
			editor.colorChooser.setInitialColor(null);
		}
		editor.setColorChooser(editor.colorChooser);
		editor.colorChooser.setVisible(true);
		if(editor.colorChooser.getResult()==ColorChooserDialog.OK_OPTION){
			Color color=editor.colorChooser.getSelectedColor();
			if(color==null) return;
			backgroundColorSwatch.setBackground(color);
			backgroundColorSwatch.setOpaque(true);
			backgroundColorSwatch.setText(Integer.toHexString(color.getRGB()));
		}
	}

	private void cancel(ActionEvent evt) {
		// The flag is set before hiding so that a caller waiting in a modal setVisible(true) sees
		// it once that call returns.
		this.cancelled = true;
		setVisible(false);
		dispose();
	}

	private void confirm(ActionEvent evt) {
		// The flag is cleared, so a dialog that was cancelled once and then confirmed on a later
		// showing builds attributes again.
		this.cancelled = false;
		setVisible(false);
		dispose();
	}

	private void onWindowClosing(WindowEvent evt) {
		this.cancelled = true;
		setVisible(false);
		dispose();
	}

	public static void main(String args[]) {
		// Shows a bare dialog with no editor or document set.
		CssStyleDialog dialog = new CssStyleDialog(new JFrame(), true);
		dialog.setVisible(true);
	}

	public void setSize(int width,int height){
		// Every size request is multiplied by the global scale and truncated; with a scale of
		// 1.25, 440 becomes 550.
		super.setSize((int)(width*ControlFlags.scale),(int)(height*ControlFlags.scale));
	}
	
	public void setVisible(boolean b){
		// Each show or hide resets the size to 440 by 440 before scaling, which undoes the size
		// from pack.
		setSize(440,440);
		// Per-element scaling happens only when showing, with an editor set, and only when that
		// editor reports a UI scale.
		if(b&&(editor!=null)&&(editor.isScaleForUIElementsSet())){
			ControlFlags.scaleElements(this,editor.getScaleForUIElements(),editor);
		}
		if(b){
			// centred over the owner; an owner not yet shown (as in main) has no place on the screen
			setLocationRelativeTo(getParent());
		}
		super.setVisible(b);
	}

	/**
	 * Each widget follows one rule: a value is shown only when getAttribute returns non-null and
	 * containsAttribute confirms that value; otherwise the widget is cleared. Reloading for
	 * another element therefore never leaves text from the previous one. editor must already be
	 * set.
	 */
	public void loadAttributes(AttributeSet attributes) {
		this.attributes = attributes;
		Object value = attributes.getAttribute(CSS.Attribute.MARGIN_LEFT);
		// If the CSS margin key gives nothing usable, the StyleValue key for the same side is
		// tried. A set holding only StyleValue.MARGIN_LEFT therefore still fills the left field.
		if(value!=null&&this.attributes.containsAttribute(CSS.Attribute.MARGIN_LEFT,value)){
			marginLeftField.setText(value.toString());
		}
		else if(attributes.getAttribute(StyleValue.MARGIN_LEFT)!=null &&
		this.attributes.containsAttribute(StyleValue.MARGIN_LEFT,attributes.getAttribute(StyleValue.MARGIN_LEFT))){
			marginLeftField.setText(attributes.getAttribute(StyleValue.MARGIN_LEFT).toString());
		}
		else {
			marginLeftField.setText("");
		}
		value = attributes.getAttribute(CSS.Attribute.MARGIN_RIGHT);
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.MARGIN_RIGHT,value)){
			marginRightField.setText(value.toString());
		}
		else if(attributes.getAttribute(StyleValue.MARGIN_RIGHT)!=null &&
		this.attributes.containsAttribute(StyleValue.MARGIN_RIGHT,attributes.getAttribute(StyleValue.MARGIN_RIGHT))){
			marginRightField.setText(attributes.getAttribute(StyleValue.MARGIN_RIGHT).toString());
		}
		else {
			marginRightField.setText("");
		}
		value = attributes.getAttribute(CSS.Attribute.MARGIN_TOP);
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.MARGIN_TOP,value)){
			marginTopField.setText(value.toString());
		}
		else if(attributes.getAttribute(StyleValue.MARGIN_TOP)!=null &&
		this.attributes.containsAttribute(StyleValue.MARGIN_TOP,attributes.getAttribute(StyleValue.MARGIN_TOP))){
			marginTopField.setText(attributes.getAttribute(StyleValue.MARGIN_TOP).toString());
		}
		else {
			marginTopField.setText("");
		}
		value = attributes.getAttribute(CSS.Attribute.MARGIN_BOTTOM);
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.MARGIN_BOTTOM,value)){
			marginBottomField.setText(value.toString());
		}
		else if(attributes.getAttribute(StyleValue.MARGIN_BOTTOM)!=null &&
		this.attributes.containsAttribute(StyleValue.MARGIN_BOTTOM,attributes.getAttribute(StyleValue.MARGIN_BOTTOM))){
			marginBottomField.setText(attributes.getAttribute(StyleValue.MARGIN_BOTTOM).toString());
		}
		else {
			marginBottomField.setText("");
		}
		// Line height and text indent have no fallback key.
		value = attributes.getAttribute(CSS.Attribute.LINE_HEIGHT);
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.LINE_HEIGHT,value)){
			lineHeightField.setText(value.toString());
		}
		else {
			lineHeightField.setText("");
		}
		value = attributes.getAttribute(CSS.Attribute.TEXT_INDENT);
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.TEXT_INDENT,value)){
			textIndentField.setText(value.toString());
		}
		else {
			textIndentField.setText("");
		}
		value = attributes.getAttribute(CSS.Attribute.BACKGROUND_COLOR);
		// The text is set before the colour is parsed. If parseColor throws, the trace is printed
		// and the swatch shows the new text over whatever background and opacity it already had.
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.BACKGROUND_COLOR,value)){
			try {
				backgroundColorSwatch.setText(value.toString());
				backgroundColorSwatch.setBackground(editor.parseColor(value.toString()));
				backgroundColorSwatch.setOpaque(true);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		else {
			backgroundColorSwatch.setText("");
			backgroundColorSwatch.setOpaque(false);
		}
		value = attributes.getAttribute(CSS.Attribute.BORDER_COLOR);
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.BORDER_COLOR,value)){
			try {
				borderColorSwatch.setText(value.toString());
				borderColorSwatch.setBackground(editor.parseColor(value.toString()));
				borderColorSwatch.setOpaque(true);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		else {
			borderColorSwatch.setText("");
			borderColorSwatch.setOpaque(false);
		}
		// The model is rebuilt from the editor's classes on every load. An index of -1 leaves the
		// box with no selection when the element has no class.
		styleClassComboBox.setModel(new DefaultComboBoxModel<>(editor.getStyleClasses()));
		String styleClass = (String)attributes.getAttribute(HTML.Attribute.CLASS);
		if(styleClass!=null && this.attributes.containsAttribute(HTML.Attribute.CLASS,styleClass)){
			styleClassComboBox.setSelectedItem(styleClass);
		}
		else {
			styleClassComboBox.setSelectedIndex(-1);
		}
		// The renderer comes from the editor and is set after the model.
		styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());

		// With all four side widths present the bottom width is shown, otherwise the shorthand border width
		if(this.attributes.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH)!=null
		&& this.attributes.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH)!=null
		&& this.attributes.getAttribute(CSS.Attribute.BORDER_LEFT_WIDTH)!=null
		&& this.attributes.getAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH)!=null){
			// When all four side widths exist, the field shows the bottom width through
			// parseWidth, or stays empty if containsAttribute rejects that value.
			if(this.attributes.containsAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH,this.attributes.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH))){
				borderWidthField.setText(ControlFlags.parseWidth(this.attributes.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH).toString())+"");
			}
			else {
				borderWidthField.setText("");
			}
			// Returning here keeps the shorthand BORDER_WIDTH from overwriting the side width just
			// shown.
			okButton.requestFocus();
			return;
		}
		// The shorthand is read only when at least one side width is missing.
		value = this.attributes.getAttribute(CSS.Attribute.BORDER_WIDTH);
		if(value!=null && this.attributes.containsAttribute(CSS.Attribute.BORDER_WIDTH,this.attributes.getAttribute(CSS.Attribute.BORDER_WIDTH))){
			borderWidthField.setText(ControlFlags.parseWidth(this.attributes.getAttribute(CSS.Attribute.BORDER_WIDTH).toString())+"");
		}
		else {
			borderWidthField.setText("");
		}
		okButton.requestFocus();
	}

	/**
	 * Each section either replaces its key from the widget text or removes it when the widget is
	 * empty, so clearing a field deletes the style. The margin, indent and line-height values go
	 * through document's style sheet, and the border values through the style sheet of the editor
	 * pane's document, so setDocument and setEditor must both have been called.
	 */
	public AttributeSet buildAttributes() {
		if(cancelled){
			return(null);
		}
		// The SimpleAttributeSet copy constructor leaves the loaded set untouched, so a discarded
		// result has no effect on it.
		SimpleAttributeSet attributes = new SimpleAttributeSet(this.attributes);

		// A numeric entry is normalised through Float.parseFloat before the suffix is added: "5"
		// becomes "5.0", and surrounding spaces are trimmed. A value such as "2em" throws
		// NumberFormatException, which is caught, and the raw text is stored instead.
		if(!marginLeftField.getText().equals("")){
			attributes.removeAttribute(CSS.Attribute.MARGIN_LEFT);
			try {
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_LEFT,Float.parseFloat(marginLeftField.getText())+decryptString(""));
			}
			catch(Throwable t){
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_LEFT,marginLeftField.getText());
			}
		}
		else {
			attributes.removeAttribute(CSS.Attribute.MARGIN_LEFT);
		}
		if(!marginRightField.getText().equals("")){
			attributes.removeAttribute(CSS.Attribute.MARGIN_RIGHT);
			try {
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_RIGHT,Float.parseFloat(marginRightField.getText())+decryptString(""));
			}
			catch(Throwable t){
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_RIGHT,marginRightField.getText());
			}
		}
		else {
			attributes.removeAttribute(CSS.Attribute.MARGIN_RIGHT);
		}
		if(!marginTopField.getText().equals("")){
			attributes.removeAttribute(CSS.Attribute.MARGIN_TOP);
			try {
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_TOP,Float.parseFloat(marginTopField.getText())+decryptString(""));
			}
			catch(Throwable t){
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_TOP,marginTopField.getText());
			}
		}
		else {
			attributes.removeAttribute(CSS.Attribute.MARGIN_TOP);
		}
		if(!marginBottomField.getText().equals("")){
			attributes.removeAttribute(CSS.Attribute.MARGIN_BOTTOM);
			try {
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_BOTTOM,Float.parseFloat(marginBottomField.getText())+decryptString(""));
			}
			catch(Throwable t){
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.MARGIN_BOTTOM,marginBottomField.getText());
			}
		}
		else {
			attributes.removeAttribute(CSS.Attribute.MARGIN_BOTTOM);
		}
		// Unlike the margins, blank input is tested after trimming, the text is passed on
		// unparsed, and no remove comes before the add.
		if(!lineHeightField.getText().trim().equals("")){
			document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.LINE_HEIGHT,lineHeightField.getText());
		}
		else {
			attributes.removeAttribute(CSS.Attribute.LINE_HEIGHT);
		}
		// Text indent follows the same rule as the margins.
		if(!textIndentField.getText().equals("")){
			attributes.removeAttribute(CSS.Attribute.TEXT_INDENT);
			try {
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.TEXT_INDENT,Float.parseFloat(textIndentField.getText())+decryptString(""));
			}
			catch(Throwable t){
				document.getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.TEXT_INDENT,textIndentField.getText());
			}
		}
		else {
			attributes.removeAttribute(CSS.Attribute.TEXT_INDENT);
		}
		String screenString =backgroundColorSwatch.getText();
		// An eight-digit swatch text has its first two alpha digits dropped: "ffff0000" becomes
		// "ff0000".
		if(screenString.length()==8) screenString=screenString.substring(2);
		if(!screenString.equals("")){
			attributes.removeAttribute(CSS.Attribute.BACKGROUND_COLOR);
			// Only whether the text is empty matters here. The colour itself comes from the swatch
			// background and is stored through StyleConstants, while the CSS background-color key
			// is removed in both branches.
			StyleConstants.setBackground(attributes,backgroundColorSwatch.getBackground());
		}
		else {
			attributes.removeAttribute(CSS.Attribute.BACKGROUND_COLOR);
		}
		screenString = borderColorSwatch.getText();
		if(screenString.length()==8) screenString=screenString.substring(2);
		if(screenString.startsWith("")){
			screenString = screenString.substring(1);
		}
		// The width is parsed once and serves both branches below.
		int i = ControlFlags.parseWidth(borderWidthField.getText());
		// With a border colour set, the colour and a border style are written, and so is the width
		// when it is not negative.
		if(!screenString.equals("")){
			((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.BORDER_COLOR,""+screenString);
			((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.BORDER_STYLE,decryptString(""));
			// With a colour, a width of 0 is still written; without a colour (branch below), a
			// width of 0 clears every border width and the style.
			if(i>=0){
				((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.BORDER_WIDTH,new StringBuffer().append(i).append("").toString());
			}
			else {
				// A negative width here removes the shorthand, all four side widths and the style
				// that was just added, so only the colour remains.
				attributes.removeAttribute(CSS.Attribute.BORDER_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_LEFT_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_STYLE);
			}
		}
		else {
			// Without a border colour, the colour key is always removed, and only a positive width
			// is kept.
			attributes.removeAttribute(CSS.Attribute.BORDER_COLOR);
			if(i>0){
				((HTMLDocument)editor.getInternalJEditorPane().getDocument()).getStyleSheet().addCSSAttribute(attributes,CSS.Attribute.BORDER_WIDTH,new StringBuffer().append(i).append("").toString());
			}
			else {
				attributes.removeAttribute(CSS.Attribute.BORDER_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_LEFT_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_RIGHT_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
				attributes.removeAttribute(CSS.Attribute.BORDER_STYLE);
			}
		}
		// An empty selection and a blank typed name both drop the class attribute; any other text
		// is stored as the class.
		Object obj = styleClassComboBox.getSelectedItem();
		if(obj==null){
			attributes.removeAttribute(HTML.Attribute.CLASS);
		}
		else if(!((String)obj).trim().equals("")){
			attributes.addAttribute(HTML.Attribute.CLASS,styleClassComboBox.getSelectedItem());
		}
		else {
			attributes.removeAttribute(HTML.Attribute.CLASS);
		}
		return(attributes);
	}

	public void setDocument(HTMLDocument document) {
		// Must be called before buildAttributes.
		this.document = document;
	}

	public void setEditor(HTMLEditor editor){
		// Must be called before loadAttributes, before either colour picker opens, and before
		// buildAttributes.
		this.editor = editor;
	}

	private JPanel contentPanel;
	private JButton okButton, cancelButton;
	private JPanel buttonPanel;
	private JPanel marginPanel;
	private JLabel marginBottomLabel;
	private JTextField marginBottomField;
	private JLabel textIndentLabel;
	private JTextField marginLeftField;
	private JLabel marginRightLabel;
	private JTextField marginRightField;
	private JLabel marginTopLabel;
	private JTextField marginTopField;
	private JLabel marginLeftLabel;
	private JTextField textIndentField;
	private JLabel lineHeightLabel;
	private JTextField lineHeightField;
	private JPanel colorPanel;
	private JButton selectBackgroundColorButton;
	private JButton automaticBackgroundColorButton;
	private JLabel backgroundColorLabel;
	private JLabel backgroundColorSwatch;
	private JLabel borderColorLabel;
	private JLabel borderColorSwatch;
	private JButton selectBorderColorButton;
	private JButton automaticBorderColorButton;
	private JLabel borderWidthLabel;
	private JTextField borderWidthField;
	private JLabel styleClassLabel;
	/**
	 * Declared as a raw type, while initComponents creates it with the diamond form and
	 * loadAttributes gives it a DefaultComboBoxModel.
	 */
	private JComboBox styleClassComboBox;

	// entry points of the listener classes
	static void relayConfirm(CssStyleDialog dialog, ActionEvent evt) {
		// Has the same effect as pressing OK: the dialog is hidden and disposed, and
		// buildAttributes stays enabled.
		dialog.confirm(evt);
	}

	static void relayCancel(CssStyleDialog dialog, ActionEvent evt) {
		// Has the same effect as Cancel, so buildAttributes returns null afterwards.
		dialog.cancel(evt);
	}

	static void relayPickBackgroundColor(CssStyleDialog dialog, ActionEvent evt) {
		dialog.pickBackgroundColor(evt);
	}

	static void relayClearBackgroundColor(CssStyleDialog dialog, ActionEvent evt) {
		dialog.clearBackgroundColor(evt);
	}

	static void relayPickBorderColor(CssStyleDialog dialog, ActionEvent evt) {
		dialog.pickBorderColor(evt);
	}

	static void relayClearBorderColor(CssStyleDialog dialog, ActionEvent evt) {
		dialog.clearBorderColor(evt);
	}

	static void relayMarginLeftAction(CssStyleDialog dialog, ActionEvent evt) {
		dialog.marginLeftFieldActionPerformed(evt);
	}

	static void relayMarginBottomAction(CssStyleDialog dialog, ActionEvent evt) {
		dialog.marginBottomFieldActionPerformed(evt);
	}

	static void relayBorderWidthAction(CssStyleDialog dialog, ActionEvent evt) {
		dialog.borderWidthFieldActionPerformed(evt);
	}

	static void relayWindowClosing(CssStyleDialog dialog, WindowEvent evt) {
		// Runs the same path as closing the window, which marks the dialog cancelled.
		dialog.onWindowClosing(evt);
	}

	// XOR-decodes an encoded string literal with a five-character key cycle
	private static String decryptString(String str){
		// Each character is XORed with one of five constants picked by its index modulo 5; for
		// example, index 7 uses case 2. The length is unchanged, and applying the method twice
		// gives back the input.
		int i,len;
		char[] data=str.toCharArray();
		len=data.length;
		i=0;
		while (i<len) {
			switch(i%5){
				case 0:{
					data[i]^=122;;
					break;
				}
				case 1:{
					data[i]^=4;;
					break;
				}
				case 2:{
					data[i]^=123;;
					break;
				}
				case 3:{
					data[i]^=82;;
					break;
				}
				default:{
					data[i]^=111;
				}
			}
			i++;
		}
		return(new String(data));
	}

}
