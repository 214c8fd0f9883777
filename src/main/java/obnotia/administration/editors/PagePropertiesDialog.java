/*
 * Edits page-level properties of an HTML document in a modal Swing dialog with three tabs: title,
 * base URL, background picture and sound; five body colours; and a character encoding. A caller
 * hands in the editor, the body and head attribute sets and an optional meta element through the
 * setters and load methods, then shows the dialog. After it closes, the caller reads the result
 * back through buildBodyAttributes and buildHeadAttributes, which return null when the dialog was
 * cancelled. Each colour swatch keeps its state in its label text, a hex string or empty for no
 * value, and the build methods turn that text into added or removed attributes. Button listeners
 * in the same package reach the private handlers through static forward methods, and the encoding
 * list comes from a properties resource loaded once and shared by all instances.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

import obnotia.administration.editors.picker.PreviewPanel;

public class PagePropertiesDialog extends JDialog {
	/**
	 * Preview panel that both browse handlers try first when it is set; setResourceChooser also
	 * enables both browse buttons.
	 */
	PreviewPanel resourceChooser;
	private JTextField backgroundSoundField;
	private JComboBox encodingsComboBox;
	private JLabel backgroundColorLabel;
	private JLabel visitedLinkColorSwatch;
	private JButton visitedHypColorAutomatic;
	private JPanel buttonPanel;
	private JSeparator baseSeparator;
	private JLabel textColorLabel;
	private JSeparator colorsBottomSeparator;
	private JButton hyperlinkColorAutomatic;
	private JLabel textColorSwatch;
	private JSeparator colorsSeparator;
	private JPanel spacerPanel;
	private JLabel linkColorSwatch;
	private JButton selectHyperlinkColorButton;
	private JSeparator encodingSeparator;
	private JLabel baseUrlLabel;
	private JLabel linkColorLabel;
	private JSeparator titleSeparator;
	private JSeparator pictureSrcSeparator;
	private ButtonGroup colorButtonGroup;
	private JLabel titleLabel;
	private JButton backgoundColorAutomatic;
	private JLabel encodingLabel;
	private JButton selectActiveHyperlinkColorButton;
	private JButton activeHypColorAutomatic;
	private JButton okButton;
	private JTextField baseUrlField;
	private JLabel activeLinkColorLabel;
	private JButton selectBackgroundColorButton;
	private JButton selectTextColorButton;
	private JTextField pictureSrcField;
	private JTextField titleField;
	private JButton textColorAutomatic;
	private JSeparator backgroundSoundSeparator;
	private JLabel backgroundSoundLabel;
	private JLabel pictureSrcLabel;
	private ButtonGroup linkButtonGroup;
	private JLabel activeLinkColorSwatch;
	private JButton pictureSrcBrowseButton;
	private JLabel visitedLinkColorLabel;
	private JButton cancelButton;
	private JTabbedPane tabbedPane;
	private JButton selectVisitedHyperlinkColorButton;
	private JLabel colorsLabel;
	private JPanel encodingPanel;
	private JLabel backgroundColorSwatch;
	private JPanel generalPanel;
	private JPanel colorsPanel;
	private JButton backgroundSoundBrowseButton;
	/**
	 * Second source for the browse handlers, used only when resourceChooser is null; its selected
	 * file is turned into a path relative to the editor's document.
	 */
	JFileChooser fileChooser;
	/**
	 * Body attributes given to loadBodyAttributes; buildBodyAttributes copies them as the base of
	 * its result, so attributes the dialog doesn't edit pass through unchanged.
	 */
	AttributeSet originalAttributes;
	/**
	 * Head attributes last passed to loadHeadAttributes, possibly null.
	 */
	AttributeSet documentAttributes;
	/**
	 * Set by cancel and by closing the window, cleared by confirm; both build methods return null
	 * while it is true. It starts false, so building before any close still gives a result.
	 */
	boolean cancelled = false;
	/**
	 * Owner editor; it must be set through setEditor before colours are chosen, body attributes
	 * loaded, a file browsed or an encoding applied, because all of those paths call into it.
	 */
	HTMLEditor editor;
	/**
	 * Meta element carrying the content encoding, or null when the page has none; applyEncoding
	 * edits it in place, or adds a new attribute to the head set when it is null.
	 */
	Element selectedElement;
	/**
	 * Static, so the encoding table is read from the resource once and shared by every dialog; its
	 * keys are the combo entries and its values the encoding names written into the page.
	 */
	static Properties encodingProperties;
	/**
	 * Third source for the browse handlers, used only when neither resourceChooser nor fileChooser
	 * is set.
	 */
	UrlPickerDialog urlPicker;
	/**
	 * Reverse of encodingProperties, from encoding name to combo entry; loadEncodings fills it for
	 * each instance and setMetaElement uses it to select the entry that matches a page's encoding.
	 */
	Hashtable encodingNames = new Hashtable();
	
	/**
	 * Builds the widgets and fills the encoding list; super is passed true, so the dialog is modal
	 * and setVisible(true) blocks until the dialog is hidden.
	 */
	public PagePropertiesDialog(Frame parent, boolean modal) {
		super(parent, true);
		initComponents();
		loadEncodings();
	}
	/**
	 * Same as the Frame constructor, for a dialog owned by another dialog; the colour chooser
	 * methods check which kind of owner window they run under.
	 */
	public PagePropertiesDialog(Dialog parent, boolean modal) {
		super(parent, true);
		initComponents();
		loadEncodings();
	}
	
	/**
	 * Lays out three tabs with null layouts and absolute bounds, so each component's position is
	 * fixed here and any new widget needs its own setBounds call. The OK and Cancel buttons sit in
	 * a right-aligned flow panel at the south of the content pane.
	 */
	private void initComponents() {
		linkButtonGroup = new ButtonGroup();
		colorButtonGroup = new ButtonGroup();
		tabbedPane = new JTabbedPane();
		generalPanel = new JPanel();
		backgroundSoundField = new JTextField();
		backgroundSoundLabel = new JLabel();
		pictureSrcField = new JTextField();
		pictureSrcBrowseButton = new JButton();
		pictureSrcLabel = new JLabel();
		baseUrlField = new JTextField();
		baseUrlLabel = new JLabel();
		backgroundSoundBrowseButton = new JButton();
		baseSeparator = new JSeparator();
		backgroundSoundSeparator = new JSeparator();
		spacerPanel = new JPanel();
		titleField = new JTextField();
		titleLabel = new JLabel();
		titleSeparator = new JSeparator();
		pictureSrcSeparator = new JSeparator();
		colorsPanel = new JPanel();
		visitedLinkColorLabel = new JLabel();
		colorsSeparator = new JSeparator();
		textColorLabel = new JLabel();
		colorsLabel = new JLabel();
		colorsBottomSeparator = new JSeparator();
		linkColorLabel = new JLabel();
		backgroundColorLabel = new JLabel();
		activeLinkColorLabel = new JLabel();
		linkColorSwatch = new JLabel();
		selectHyperlinkColorButton = new JButton();
		textColorSwatch = new JLabel();
		selectTextColorButton = new JButton();
		activeLinkColorSwatch = new JLabel();
		selectActiveHyperlinkColorButton = new JButton();
		visitedLinkColorSwatch = new JLabel();
		selectVisitedHyperlinkColorButton = new JButton();
		backgroundColorSwatch = new JLabel();
		selectBackgroundColorButton = new JButton();
		visitedHypColorAutomatic = new JButton();
		backgoundColorAutomatic = new JButton();
		hyperlinkColorAutomatic = new JButton();
		textColorAutomatic = new JButton();
		activeHypColorAutomatic = new JButton();
		encodingPanel = new JPanel();
		encodingLabel = new JLabel();
		encodingSeparator = new JSeparator();
		encodingsComboBox = new JComboBox();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		setTitle(decodeString(""));
		setResizable(false);
		// Routes the window's close box to onWindowClosing, so closing the window counts as Cancel
		// and both build methods then return null.
		addWindowListener(new SourceDialogCloseListener(this));
		generalPanel.setLayout(null);
		backgroundSoundField.addActionListener(new PagePropertiesBackgroundSoundFieldListener(this));
		generalPanel.add(backgroundSoundField);
		backgroundSoundField.setBounds(20, 220, 240, 26);
		backgroundSoundLabel.setText(decodeString(""));
		generalPanel.add(backgroundSoundLabel);
		backgroundSoundLabel.setBounds(20, 200, 140, 16);
		generalPanel.add(pictureSrcField);
		pictureSrcField.setBounds(20, 160, 240, 28);
		pictureSrcBrowseButton.setText(decodeString(""));
		pictureSrcBrowseButton.addActionListener(new PagePropertiesBrowsePictureListener(this));
		generalPanel.add(pictureSrcBrowseButton);
		pictureSrcBrowseButton.setBounds(270, 160, 120, 26);
		pictureSrcLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		pictureSrcLabel.setText(decodeString(""));
		generalPanel.add(pictureSrcLabel);
		pictureSrcLabel.setBounds(0, 140, 140, 16);
		generalPanel.add(baseUrlField);
		baseUrlField.setBounds(20, 100, 340, 28);
		baseUrlLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		baseUrlLabel.setText(decodeString(""));
		generalPanel.add(baseUrlLabel);
		baseUrlLabel.setBounds(0, 70, 120, 16);
		backgroundSoundBrowseButton.setText(decodeString(""));
		backgroundSoundBrowseButton.addActionListener(new PagePropertiesBrowseSoundListener(this));
		generalPanel.add(backgroundSoundBrowseButton);
		backgroundSoundBrowseButton.setBounds(270, 220, 120, 26);
		generalPanel.add(baseSeparator);
		baseSeparator.setBounds(130, 77, 230, 1);
		generalPanel.add(backgroundSoundSeparator);
		backgroundSoundSeparator.setBounds(160, 207, 200, 0);
		generalPanel.add(spacerPanel);
		spacerPanel.setBounds(130, 240, 10, 10);
		generalPanel.add(titleField);
		titleField.setBounds(20, 40, 340, 28);
		titleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		titleLabel.setText(decodeString(""));
		generalPanel.add(titleLabel);
		titleLabel.setBounds(0, 20, 120, 16);
		generalPanel.add(titleSeparator);
		titleSeparator.setBounds(130, 27, 230, 1);
		generalPanel.add(pictureSrcSeparator);
		pictureSrcSeparator.setBounds(150, 145, 210, 1);
		tabbedPane.addTab(decodeString(""), generalPanel);
		colorsPanel.setLayout(null);
		visitedLinkColorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		visitedLinkColorLabel.setText(decodeString(""));
		colorsPanel.add(visitedLinkColorLabel);
		visitedLinkColorLabel.setBounds(0, 160, 150, 16);
		colorsPanel.add(colorsSeparator);
		colorsSeparator.setBounds(100, 22, 270, 1);
		textColorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		textColorLabel.setText(decodeString(""));
		colorsPanel.add(textColorLabel);
		textColorLabel.setBounds(0, 70, 150, 16);
		colorsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		colorsLabel.setText(decodeString(""));
		colorsPanel.add(colorsLabel);
		colorsLabel.setBounds(0, 10, 90, 16);
		colorsPanel.add(colorsBottomSeparator);
		colorsBottomSeparator.setBounds(70, 200, 300, 2);
		linkColorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		linkColorLabel.setText(decodeString(""));
		colorsPanel.add(linkColorLabel);
		linkColorLabel.setBounds(0, 100, 150, 16);
		backgroundColorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		backgroundColorLabel.setText(decodeString(""));
		colorsPanel.add(backgroundColorLabel);
		backgroundColorLabel.setBounds(0, 40, 150, 16);
		activeLinkColorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		activeLinkColorLabel.setText(decodeString(""));
		colorsPanel.add(activeLinkColorLabel);
		activeLinkColorLabel.setBounds(0, 130, 150, 16);
		linkColorSwatch.setHorizontalAlignment(SwingConstants.CENTER);
		linkColorSwatch.setMinimumSize(new Dimension(30, 16));
		linkColorSwatch.setPreferredSize(new Dimension(30, 16));
		// Opaque so the label paints its background, which is how the swatch shows its colour; the
		// chooser methods also read isOpaque to pick the initial colour.
		linkColorSwatch.setOpaque(true);
		colorsPanel.add(linkColorSwatch);
		linkColorSwatch.setBounds(160, 100, 50, 16);
		selectHyperlinkColorButton.setText(decodeString(""));
		selectHyperlinkColorButton.addActionListener(new PagePropertiesChooseLinkColorListener(this));
		colorsPanel.add(selectHyperlinkColorButton);
		selectHyperlinkColorButton.setBounds(220, 100, 100, 20);
		textColorSwatch.setHorizontalAlignment(SwingConstants.CENTER);
		textColorSwatch.setMinimumSize(new Dimension(30, 16));
		textColorSwatch.setPreferredSize(new Dimension(30, 16));
		textColorSwatch.setOpaque(true);
		colorsPanel.add(textColorSwatch);
		textColorSwatch.setBounds(160, 70, 50, 16);
		selectTextColorButton.setText(decodeString(""));
		selectTextColorButton.addActionListener(new PagePropertiesChooseTextColorListener(this));
		colorsPanel.add(selectTextColorButton);
		selectTextColorButton.setBounds(220, 70, 100, 20);
		activeLinkColorSwatch.setHorizontalAlignment(SwingConstants.CENTER);
		activeLinkColorSwatch.setMinimumSize(new Dimension(30, 16));
		activeLinkColorSwatch.setPreferredSize(new Dimension(30, 16));
		activeLinkColorSwatch.setOpaque(true);
		colorsPanel.add(activeLinkColorSwatch);
		activeLinkColorSwatch.setBounds(160, 130, 50, 16);
		selectActiveHyperlinkColorButton.setText(decodeString(""));
		selectActiveHyperlinkColorButton.addActionListener(new PagePropertiesChooseActiveLinkColorListener(this));
		colorsPanel.add(selectActiveHyperlinkColorButton);
		selectActiveHyperlinkColorButton.setBounds(220, 130, 100, 20);
		visitedLinkColorSwatch.setHorizontalAlignment(SwingConstants.CENTER);
		visitedLinkColorSwatch.setMinimumSize(new Dimension(30, 16));
		visitedLinkColorSwatch.setPreferredSize(new Dimension(30, 16));
		visitedLinkColorSwatch.setOpaque(true);
		colorsPanel.add(visitedLinkColorSwatch);
		visitedLinkColorSwatch.setBounds(160, 160, 50, 16);
		selectVisitedHyperlinkColorButton.setText(decodeString(""));
		selectVisitedHyperlinkColorButton.addActionListener(new PagePropertiesChooseVisitedLinkColorListener(this));
		colorsPanel.add(selectVisitedHyperlinkColorButton);
		selectVisitedHyperlinkColorButton.setBounds(220, 160, 100, 20);
		// Only the background swatch gets a preset grey here; loadBodyAttributes or a chooser
		// later overwrites it like the others.
		backgroundColorSwatch.setBackground(new Color(204, 204, 204));
		backgroundColorSwatch.setHorizontalAlignment(SwingConstants.CENTER);
		backgroundColorSwatch.setMaximumSize(new Dimension(30, 16));
		backgroundColorSwatch.setMinimumSize(new Dimension(30, 16));
		backgroundColorSwatch.setPreferredSize(new Dimension(30, 16));
		backgroundColorSwatch.setOpaque(true);
		colorsPanel.add(backgroundColorSwatch);
		backgroundColorSwatch.setBounds(160, 40, 50, 16);
		selectBackgroundColorButton.setText(decodeString(""));
		selectBackgroundColorButton.addActionListener(new PagePropertiesChooseBackgroundColorListener(this));
		colorsPanel.add(selectBackgroundColorButton);
		selectBackgroundColorButton.setBounds(220, 40, 100, 20);
		visitedHypColorAutomatic.setText(decodeString(""));
		visitedHypColorAutomatic.addActionListener(new PagePropertiesClearVisitedLinkColorListener(this));
		colorsPanel.add(visitedHypColorAutomatic);
		visitedHypColorAutomatic.setBounds(330, 160, 100, 20);
		backgoundColorAutomatic.setText(decodeString(""));
		backgoundColorAutomatic.addActionListener(new PagePropertiesClearBackgroundColorListener(this));
		colorsPanel.add(backgoundColorAutomatic);
		backgoundColorAutomatic.setBounds(330, 40, 100, 20);
		hyperlinkColorAutomatic.setText(decodeString(""));
		hyperlinkColorAutomatic.addActionListener(new PagePropertiesClearLinkColorListener(this));
		colorsPanel.add(hyperlinkColorAutomatic);
		hyperlinkColorAutomatic.setBounds(330, 100, 100, 20);
		textColorAutomatic.setText(decodeString(""));
		textColorAutomatic.addActionListener(new PagePropertiesClearTextColorListener(this));
		colorsPanel.add(textColorAutomatic);
		textColorAutomatic.setBounds(330, 70, 100, 20);
		activeHypColorAutomatic.setText(decodeString(""));
		activeHypColorAutomatic.addActionListener(new PagePropertiesClearActiveLinkColorListener(this));
		colorsPanel.add(activeHypColorAutomatic);
		activeHypColorAutomatic.setBounds(330, 130, 100, 20);
		tabbedPane.addTab(decodeString(""), colorsPanel);
		encodingPanel.setLayout(null);
		encodingLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		encodingLabel.setText(decodeString(""));
		encodingPanel.add(encodingLabel);
		encodingLabel.setBounds(10, 30, 180, 16);
		encodingPanel.add(encodingSeparator);
		encodingSeparator.setBounds(200, 37, 200, 1);
		encodingPanel.add(encodingsComboBox);
		encodingsComboBox.setBounds(40, 70, 320, 25);
		tabbedPane.addTab(decodeString(""), encodingPanel);
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		okButton.setText(decodeString(""));
		okButton.setPreferredSize(new Dimension(120, 24));
		okButton.addActionListener(new PagePropertiesOkListener(this));
		buttonPanel.add(okButton);
		cancelButton.setText(decodeString(""));
		cancelButton.setPreferredSize(new Dimension(120, 24));
		cancelButton.addActionListener(new PagePropertiesCancelListener(this));
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Sizes the window to its contents, but setVisible replaces this with a fixed, scaled 450
		// by 400.
		pack();
	}
	/**
	 * Marks the active-link colour as unset: empty text makes buildBodyAttributes remove ALINK,
	 * and the dialog's own background makes the swatch look blank.
	 */
	private void clearActiveLinkColor(ActionEvent event) {
		
		activeLinkColorSwatch.setText("");
		activeLinkColorSwatch.setBackground(getBackground());
	}
	/**
	 * Same as clearActiveLinkColor for the link swatch, so LINK is removed on build.
	 */
	private void clearLinkColor(ActionEvent event) {
		
		linkColorSwatch.setText("");
		linkColorSwatch.setBackground(getBackground());
	}
	/**
	 * Same for the text swatch, so TEXT is removed on build.
	 */
	private void clearTextColor(ActionEvent event) {
		
		textColorSwatch.setText("");
		textColorSwatch.setBackground(getBackground());
	}
	/**
	 * Same for the background swatch, so BGCOLOR is removed on build.
	 */
	private void clearBackgroundColor(ActionEvent event) {
		
		backgroundColorSwatch.setText("");
		backgroundColorSwatch.setBackground(getBackground());
	}
	/**
	 * Same for the visited-link swatch, so VLINK is removed on build.
	 */
	private void clearVisitedLinkColor(ActionEvent event) {
		
		visitedLinkColorSwatch.setText("");
		visitedLinkColorSwatch.setBackground(getBackground());
	}
	/**
	 * Opens the editor's shared colour dialog for the visited-link swatch. That dialog is created
	 * on first use, owned by the window that contains this dialog (cast to Frame, or else to
	 * Dialog), and reused by all five choose methods, which is why its title is reset on every
	 * call.
	 */
	private void chooseVisitedLinkColor(ActionEvent event) {
		
		if(editor.colorDialog==null)
			if(SwingUtilities.windowForComponent(this) instanceof Frame)
				editor.colorDialog = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
			else
				editor.colorDialog = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
		editor.colorDialog.setTitle(editor.getTranslatedString(decodeString("")));
		// All five swatches are made opaque in initComponents, so the chooser opens on the
		// swatch's current background; a cleared swatch therefore starts from the dialog's own
		// background colour.
		if(visitedLinkColorSwatch.isOpaque()) {
			
			editor.colorDialog.setInitialColor(visitedLinkColorSwatch.getBackground());
		}
		else {
			
			editor.colorDialog.setInitialColor(null);
		}
		editor.setColorDialog(editor.colorDialog);
		// The chooser was built modal, so this call blocks until it closes and the result can be
		// read straight after.
		editor.colorDialog.setVisible(true);
		if(editor.colorDialog.getResult()==ColorChooserDialog.OK_OPTION) {
			
			Color color = editor.colorDialog.getSelectedColor();
			// OK with no colour selected leaves the swatch as it was.
			if(color==null) {
				
				return;
			}
			visitedLinkColorSwatch.setBackground(color);
			// Stores getRGB as hex including alpha: Color(0, 128, 255) gives 0xFF0080FF, so the
			// text is ff0080ff, eight characters, and buildBodyAttributes later drops the leading
			// ff to write 0080ff.
			visitedLinkColorSwatch.setText(Integer.toHexString(color.getRGB()));
		}
	}
	/**
	 * Same flow as chooseVisitedLinkColor, for the active-link swatch that becomes ALINK.
	 */
	private void chooseActiveLinkColor(ActionEvent event) {
		
		if(editor.colorDialog==null)
			if(SwingUtilities.windowForComponent(this) instanceof Frame)
				editor.colorDialog = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
			else
				editor.colorDialog = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
		editor.colorDialog.setTitle(editor.getTranslatedString(decodeString("")));
		if(activeLinkColorSwatch.isOpaque()) {
			
			editor.colorDialog.setInitialColor(activeLinkColorSwatch.getBackground());
		}
		else {
			
			editor.colorDialog.setInitialColor(null);
		}
		editor.setColorDialog(editor.colorDialog);
		editor.colorDialog.setVisible(true);
		if(editor.colorDialog.getResult()==ColorChooserDialog.OK_OPTION) {
			
			Color color = editor.colorDialog.getSelectedColor();
			if(color==null) {
				
				return;
			}
			activeLinkColorSwatch.setBackground(color);
			activeLinkColorSwatch.setText(Integer.toHexString(color.getRGB()));
		}
	}
	/**
	 * Same flow as chooseVisitedLinkColor, for the link swatch that becomes LINK.
	 */
	private void chooseLinkColor(ActionEvent event) {
		
		if(editor.colorDialog==null)
			if(SwingUtilities.windowForComponent(this) instanceof Frame)
				editor.colorDialog = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
			else
				editor.colorDialog = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
		editor.colorDialog.setTitle(editor.getTranslatedString(decodeString("")));
		if(linkColorSwatch.isOpaque()) {
			
			editor.colorDialog.setInitialColor(linkColorSwatch.getBackground());
		}
		else {
			
			editor.colorDialog.setInitialColor(null);
		}
		editor.setColorDialog(editor.colorDialog);
		editor.colorDialog.setVisible(true);
		if(editor.colorDialog.getResult()==ColorChooserDialog.OK_OPTION) {
			
			Color color = editor.colorDialog.getSelectedColor();
			if(color==null) {
				
				return;
			}
			linkColorSwatch.setBackground(color);
			linkColorSwatch.setText(Integer.toHexString(color.getRGB()));
		}
	}
	/**
	 * Same flow as chooseVisitedLinkColor, for the text swatch that becomes TEXT.
	 */
	private void chooseTextColor(ActionEvent event) {
		
		if(editor.colorDialog==null)
			if(SwingUtilities.windowForComponent(this) instanceof Frame)
				editor.colorDialog = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
			else
				editor.colorDialog = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
		editor.colorDialog.setTitle(editor.getTranslatedString(decodeString("")));
		if(textColorSwatch.isOpaque()) {
			
			editor.colorDialog.setInitialColor(textColorSwatch.getBackground());
		}
		else {
			
			editor.colorDialog.setInitialColor(null);
		}
		editor.setColorDialog(editor.colorDialog);
		editor.colorDialog.setVisible(true);
		if(editor.colorDialog.getResult()==ColorChooserDialog.OK_OPTION) {
			
			Color color = editor.colorDialog.getSelectedColor();
			if(color==null) {
				
				return;
			}
			textColorSwatch.setBackground(color);
			textColorSwatch.setText(Integer.toHexString(color.getRGB()));
		}
	}
	/**
	 * Same flow as chooseVisitedLinkColor, for the background swatch that becomes BGCOLOR.
	 */
	private void chooseBackgroundColor(ActionEvent event) {
		
		if(editor.colorDialog==null)
			if(SwingUtilities.windowForComponent(this) instanceof Frame)
				editor.colorDialog = new ColorChooserDialog((Frame)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
			else
				editor.colorDialog = new ColorChooserDialog((Dialog)SwingUtilities.windowForComponent(this), true, editor.getTranslatedString(decodeString("")));
		editor.colorDialog.setTitle(editor.getTranslatedString(decodeString("")));
		if(backgroundColorSwatch.isOpaque()) {
			
			editor.colorDialog.setInitialColor(backgroundColorSwatch.getBackground());
		}
		else {
			
			editor.colorDialog.setInitialColor(null);
		}
		editor.setColorDialog(editor.colorDialog);
		editor.colorDialog.setVisible(true);
		if(editor.colorDialog.getResult()==ColorChooserDialog.OK_OPTION) {
			
			Color color = editor.colorDialog.getSelectedColor();
			if(color==null) {
				
				return;
			}
			backgroundColorSwatch.setBackground(color);
			backgroundColorSwatch.setText(Integer.toHexString(color.getRGB()));
		}
	}
	/**
	 * Sets the flag before hiding, so a caller blocked in setVisible(true) sees it as soon as that
	 * call returns; dispose then releases the window's resources.
	 */
	private void cancel(ActionEvent event) {
		
		cancelled = true;
		setVisible(false);
		dispose();
	}
	/**
	 * Clears the flag, so a dialog shown again after an earlier cancel yields results again.
	 */
	private void confirm(ActionEvent event) {
		
		cancelled = false;
		setVisible(false);
		dispose();
	}
	/**
	 * Fills the sound field from the first source that is set: resourceChooser, then fileChooser,
	 * then urlPicker; with none set it does nothing. Unlike browsePictureSrc, it takes a URL
	 * picker's result as is, without getRelativePath.
	 */
	private void browseBackgroundSound(ActionEvent event) {
		
		if(resourceChooser!=null) {
			
			resourceChooser.show();
			// If the panel is still visible after show returns, there is no choice yet and the
			// field stays unchanged; otherwise the panel's title is taken as the chosen reference.
			if(resourceChooser.isVisible())
				return;
			try {
				
				backgroundSoundField.setText(resourceChooser.getTitle());
			}
			catch(Exception exception) {
				
				exception.printStackTrace();
			}
		}
		else
			if(fileChooser!=null) {
				
				fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
				// The field changes only on APPROVE_OPTION; a cancel or an exception keeps the old
				// text.
				int flag = fileChooser.showOpenDialog(this);
				if(flag==JFileChooser.APPROVE_OPTION) {
					
					try {
						
						// The file becomes a URL string and then a path relative to the editor's
						// document, so editor must already be set.
						backgroundSoundField.setText(editor.getRelativePath(fileChooser.getSelectedFile().toURL().toString()));
					}
					catch(Exception exception) {
						
						exception.printStackTrace();
					}
				}
			}
			else
				if(urlPicker==null)
					return;
				else
					try {
						
						// getResult is read right after setVisible returns; a null result leaves
						// the field unchanged.
						urlPicker.setVisible(true);
						String reference = urlPicker.getResult();
						if(reference!=null) {
							
							backgroundSoundField.setText(reference);
						}
					}
					catch(Exception exception) {
						
						exception.printStackTrace();
					}
	}
	/**
	 * A resource chooser takes priority over any file chooser or URL picker in both browse
	 * handlers.
	 */
	public void setResourceChooser(PreviewPanel panel) {
		
		resourceChooser = panel;
		pictureSrcBrowseButton.setEnabled(true);
		backgroundSoundBrowseButton.setEnabled(true);
	}
	/**
	 * Same order of sources as browseBackgroundSound, writing into the picture field.
	 */
	private void browsePictureSrc(ActionEvent event) {
		
		if(resourceChooser!=null) {
			
			resourceChooser.show();
			if(resourceChooser.isVisible())
				return;
			try {
				
				pictureSrcField.setText(resourceChooser.getTitle());
			}
			catch(Exception exception) {
				
				exception.printStackTrace();
			}
		}
		else
			if(fileChooser!=null) {
				
				fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
				int flag = fileChooser.showOpenDialog(this);
				if(flag==JFileChooser.APPROVE_OPTION) {
					
					try {
						
						pictureSrcField.setText(editor.getRelativePath(fileChooser.getSelectedFile().toURL().toString()));
					}
					catch(Exception exception) {
						
						exception.printStackTrace();
					}
				}
			}
			else
				if(urlPicker==null)
					return;
				else
					try {
						
						urlPicker.setVisible(true);
						String reference = urlPicker.getResult();
						if(reference!=null) {
							
							// Unlike the sound handler, this passes a URL picker's reference
							// through getRelativePath before showing it.
							pictureSrcField.setText(editor.getRelativePath(reference));
						}
					}
					catch(Exception exception) {
						
						exception.printStackTrace();
					}
	}
	/**
	 * Handler with no effect; events forwarded here leave the dialog unchanged.
	 */
	private void doNothing(ActionEvent event) {
	}
	/**
	 * Closing the window takes the same steps as cancel, so the build methods return null
	 * afterwards.
	 */
	private void onWindowClosing(WindowEvent event) {
		
		cancelled = true;
		setVisible(false);
		dispose();
	}
	/**
	 * Multiplies each requested size by EditorUtils.scale and truncates: with scale 1.5, 450 by
	 * 400 becomes 675 by 600.
	 */
	public void setSize(int width, int height) {
		
		super.setSize((int)(width*EditorUtils.scale), (int)(height*EditorUtils.scale));
	}
	/**
	 * Each call, whether showing or hiding, first resets the size to 450 by 400 through the scaled
	 * setSize, so sizes set by callers don't survive. Extra UI scaling is applied only when
	 * showing, and only when an editor with a scale setting is present.
	 */
	public void setVisible(boolean visible) {
		
		setSize(450, 400);
		if(visible)
			if(editor!=null)
				if(editor.isScaleForUIElementsSet())
					EditorUtils.applyScale(this, editor.getScaleForUIElements(), editor);
		// Centres on the parent: x is the parent's x plus half the parent's width minus half the
		// dialog's width, so a parent at x=100 that is 800 wide, with a 450-wide dialog, gives 100
		// + 400 - 225 = 275. getLocationOnScreen requires the parent to be showing.
		if(visible)
			setLocation((int)(getParent().getLocationOnScreen().x+getParent().getBounds().getWidth()/2-getBounds().getWidth()/2),
						(int)(getParent().getLocationOnScreen().y+getParent().getBounds().getHeight()/2-getBounds().getHeight()/2));
		// Runs last, so size and position are set before the window appears and before a modal
		// show blocks.
		super.setVisible(visible);
	}
	/**
	 * Takes the page's meta element, or null when there is none. With null it selects a fixed
	 * entry and returns, leaving selectedElement null so that applyEncoding adds a new attribute
	 * instead of editing an element.
	 */
	public void setMetaElement(Element element) {
		
		selectedElement = element;
		if(element==null) {
			
			encodingsComboBox.setSelectedItem(decodeString(""));
			return;
		}
		AttributeSet attributeSet = element.getAttributes();
		// Expects the element to carry a content attribute; the value is lowercased, so only
		// encoding names stored in lower case in the properties resource can match in
		// encodingNames.
		String content = ((String)attributeSet.getAttribute(HTML.Attribute.CONTENT)).toLowerCase();
		int flag = content.indexOf(decodeString(""));
		if(flag!=-1) {
			
			// Takes the text from eight characters past the start of the match to the end and maps
			// that name back to its combo entry; a name missing from encodingNames looks up null.
			String encoding = content.substring(flag+8);
			encodingsComboBox.setSelectedItem(encodingNames.get(encoding));
		}
	}
	/**
	 * Writes the chosen encoding either into the given head set or into the existing meta element,
	 * and records it in editor.encodingName. With no selection it returns. An entry with no
	 * property value also returns. Otherwise it adds a new attribute when there is no element, or
	 * replaces the element's content when there is one.
	 */
	public void applyEncoding(SimpleAttributeSet attributes) {
		
		String encoding = (String)encodingsComboBox.getSelectedItem();
		if(encoding==null)
			return;
		// choosing the default entry removes an existing meta element
		if(selectedElement!=null && encoding.equals(decodeString("")))
		{
			
			try {
				
				// Deletes the element's span, end offset minus start offset characters, from its
				// document; any failure is swallowed and encodingName is still cleared.
				selectedElement.getDocument().remove(selectedElement.getStartOffset(), selectedElement.getEndOffset()-selectedElement.getStartOffset());
			}
			catch(Exception exception) {}
			editor.encodingName = null;
			return;
		}
		// Combo entries are property keys; the value for a key is the encoding name written to the
		// page.
		String encodingName = encodingProperties.getProperty(encoding);
		if(encodingName==null)
			return;
		if(selectedElement==null)
		{
			
			// With no meta element, the encoding goes into the head set that buildHeadAttributes
			// returns.
			attributes.addAttribute(decodeString(""), decodeString("")+encodingName);
			editor.encodingName = encodingName;
			return;
		}
		// The element's attributes are changed in place, so no separate insert is needed; the cast
		// requires the element's attribute set to be mutable.
		MutableAttributeSet attributeSet = (MutableAttributeSet)selectedElement.getAttributes();
		attributeSet.addAttribute(HTML.Attribute.CONTENT, decodeString("")+encodingName);
		editor.encodingName = encodingName;
	}
	/**
	 * Fills title and base URL from the head set, and a null set clears both. Each field shows a
	 * value only if getAttribute finds a string and containsAttribute confirms the same pair;
	 * otherwise it is blanked, so text from an earlier use never remains.
	 */
	public void loadHeadAttributes(AttributeSet attributes) {
		
		documentAttributes = attributes;
		if(documentAttributes==null) {
			
			baseUrlField.setText("");
			titleField.setText("");
			return;
		}
		String value = (String)documentAttributes.getAttribute(HTML.Tag.TITLE);
		if(value!=null && documentAttributes.containsAttribute(HTML.Tag.TITLE, value))
			titleField.setText(value);
		else
			titleField.setText("");
		value = (String)documentAttributes.getAttribute(HTML.Tag.BASE);
		if(value!=null && documentAttributes.containsAttribute(HTML.Tag.BASE, value))
			baseUrlField.setText(value);
		else
			baseUrlField.setText("");
	}
	/**
	 * Fills the picture field and the five swatches from the body set, and keeps the set as the
	 * base for buildBodyAttributes, so this must be called before that method. Each swatch's text
	 * gets the raw attribute value and its background the colour from editor.parseColor.
	 */
	public void loadBodyAttributes(AttributeSet attributes) {
		
		originalAttributes = attributes;
		String value = (String)attributes.getAttribute(HTML.Attribute.BACKGROUND);
		if(value!=null && originalAttributes.containsAttribute(HTML.Attribute.BACKGROUND, value))
			pictureSrcField.setText(value);
		else
			pictureSrcField.setText("");
		value = (String)attributes.getAttribute(HTML.Attribute.BGCOLOR);
		if(value!=null && attributes.containsAttribute(HTML.Attribute.BGCOLOR, value))
			try {
				
				// Text is set before parsing, so if parseColor throws, the raw value is still
				// written back by buildBodyAttributes while the swatch keeps its previous
				// background. A value such as #ff0000 is seven characters long and is written back
				// unchanged, with no alpha to strip.
				backgroundColorSwatch.setText(value);
				backgroundColorSwatch.setBackground(editor.parseColor(value));
			}
			catch(Exception exception) {
				
				exception.printStackTrace();
			}
		else {
			
			// No BGCOLOR: empty text makes buildBodyAttributes remove it, and the dialog's
			// background shows the swatch as empty.
			backgroundColorSwatch.setText("");
			backgroundColorSwatch.setBackground(getBackground());
		}
		value = (String)attributes.getAttribute(HTML.Attribute.TEXT);
		if(value!=null && originalAttributes.containsAttribute(HTML.Attribute.TEXT, value))
			try {
				
				textColorSwatch.setText(value);
				textColorSwatch.setBackground(editor.parseColor(value));
			}
			catch(Exception exception) {
				
				exception.printStackTrace();
			}
		else {
			
			textColorSwatch.setText("");
			textColorSwatch.setBackground(getBackground());
		}
		value = (String)attributes.getAttribute(HTML.Attribute.LINK);
		if(value!=null && originalAttributes.containsAttribute(HTML.Attribute.LINK, value))
			try {
				
				linkColorSwatch.setText(value);
				linkColorSwatch.setBackground(editor.parseColor(value));
			}
			catch(Exception exception) {
				
				exception.printStackTrace();
			}
		else {
			
			linkColorSwatch.setText("");
			linkColorSwatch.setBackground(getBackground());
		}
		value = (String)attributes.getAttribute(HTML.Attribute.ALINK);
		if(value!=null && originalAttributes.containsAttribute(HTML.Attribute.ALINK, value))
			try {
				
				activeLinkColorSwatch.setText(value);
				activeLinkColorSwatch.setBackground(editor.parseColor(value));
			}
			catch(Exception exception) {
				
				exception.printStackTrace();
			}
		else {
			
			activeLinkColorSwatch.setText("");
			activeLinkColorSwatch.setBackground(getBackground());
		}
		value = (String)attributes.getAttribute(HTML.Attribute.VLINK);
		if(value!=null && originalAttributes.containsAttribute(HTML.Attribute.VLINK, value))
			try {
				
				visitedLinkColorSwatch.setText(value);
				visitedLinkColorSwatch.setBackground(editor.parseColor(value));
			}
			catch(Exception exception) {
				
				exception.printStackTrace();
			}
		else {
			
			visitedLinkColorSwatch.setText("");
			visitedLinkColorSwatch.setBackground(getBackground());
		}
	}
	/**
	 * Turns the picture field and the swatch texts into body attributes on a copy of the loaded
	 * set: non-empty text adds or replaces an attribute, and empty text removes it. Returns null
	 * after a cancel or a window close.
	 */
	public AttributeSet buildBodyAttributes() {
		
		if(cancelled)
			return null;
		SimpleAttributeSet attributeSet = new SimpleAttributeSet(originalAttributes);
		// an eight-digit hex value carries the alpha byte in front; drop it
		String value = backgroundColorSwatch.getText();
		if(value.length()==8)
			value = value.substring(2);
		if(!value.equals(""))
			attributeSet.addAttribute(HTML.Attribute.BGCOLOR, value);
		else
			attributeSet.removeAttribute(HTML.Attribute.BGCOLOR);
		value = textColorSwatch.getText();
		if(value.length()==8)
			value = value.substring(2);
		if(!value.equals(""))
			attributeSet.addAttribute(HTML.Attribute.TEXT, value);
		else
			attributeSet.removeAttribute(HTML.Attribute.TEXT);
		value = linkColorSwatch.getText();
		if(value.length()==8)
			value = value.substring(2);
		if(!value.equals(""))
			attributeSet.addAttribute(HTML.Attribute.LINK, value);
		else
			attributeSet.removeAttribute(HTML.Attribute.LINK);
		value = activeLinkColorSwatch.getText();
		if(value.length()==8)
			value = value.substring(2);
		if(!value.equals(""))
			attributeSet.addAttribute(HTML.Attribute.ALINK, value);
		else
			attributeSet.removeAttribute(HTML.Attribute.ALINK);
		value = visitedLinkColorSwatch.getText();
		if(value.length()==8)
			value = value.substring(2);
		if(!value.equals(""))
			attributeSet.addAttribute(HTML.Attribute.VLINK, value);
		else
			attributeSet.removeAttribute(HTML.Attribute.VLINK);
		// The picture path is written as typed, with no trimming, so a field holding only spaces
		// still sets BACKGROUND.
		if(!pictureSrcField.getText().equals(""))
			attributeSet.addAttribute(HTML.Attribute.BACKGROUND, pictureSrcField.getText());
		else
			attributeSet.removeAttribute(HTML.Attribute.BACKGROUND);

		return attributeSet;
	}
	/**
	 * Starts from an empty set rather than the loaded head attributes, so only the encoding, title
	 * and base set here are returned; returns null after a cancel.
	 */
	public AttributeSet buildHeadAttributes() {
		
		if(cancelled)
			return null;
		SimpleAttributeSet attributeSet = new SimpleAttributeSet();
		// Runs first, so the encoding attribute is in place, or the meta element is edited or
		// removed, before title and base are added; this also changes the document and
		// editor.encodingName as a side effect.
		applyEncoding(attributeSet);
		// A title of only whitespace counts as empty, but a non-blank title is stored untrimmed;
		// the base URL below is not trimmed at all, so "  " as a title is dropped while "  " as a
		// base is kept.
		if(titleField.getText().trim().equals(""))
			attributeSet.removeAttribute(HTML.Tag.TITLE);
		else
			attributeSet.addAttribute(HTML.Tag.TITLE, titleField.getText());
		if(!baseUrlField.getText().equals(""))
			attributeSet.addAttribute(HTML.Tag.BASE, baseUrlField.getText());
		else
			attributeSet.removeAttribute(HTML.Tag.BASE);

		return attributeSet;
	}
	/**
	 * Enables both browse buttons exactly when a file chooser is given, whatever other sources are
	 * set; whichever of setFileChooser, setImageChooser and setResourceChooser runs last decides
	 * the buttons' state.
	 */
	public void setFileChooser(JFileChooser fileChooser) {
		
		if(fileChooser==null) {
			
			pictureSrcBrowseButton.setEnabled(false);
			backgroundSoundBrowseButton.setEnabled(false);
		}
		else {
			
			pictureSrcBrowseButton.setEnabled(true);
			backgroundSoundBrowseButton.setEnabled(true);
		}
		this.fileChooser = fileChooser;
	}
	/**
	 * The buttons stay enabled if either this picker or an already set file chooser is present;
	 * with neither, they are disabled.
	 */
	public void setImageChooser(UrlPickerDialog imagePicker) {
		
		if(imagePicker==null)
			if(fileChooser==null) {
				
				pictureSrcBrowseButton.setEnabled(false);
				backgroundSoundBrowseButton.setEnabled(false);
			}
			else {
				
				pictureSrcBrowseButton.setEnabled(true);
				backgroundSoundBrowseButton.setEnabled(true);
			}
		else {
			
			pictureSrcBrowseButton.setEnabled(true);
			backgroundSoundBrowseButton.setEnabled(true);
		}
		urlPicker = imagePicker;
	}
	public void setEditor(HTMLEditor editor) {
		
		this.editor = editor;
	}
	/**
	 * Called by both constructors. It loads the properties resource only while the shared table is
	 * null, then adds a fixed first entry followed by every property key, and records each
	 * value-to-key pair in encodingNames. A failure such as a missing resource is printed, and the
	 * list keeps whatever was added before it.
	 */
	public void loadEncodings() {
		
		try {
			
			if(encodingProperties==null) {
				
				encodingProperties = new Properties();
				encodingProperties.load(getClass().getResourceAsStream(decodeString("")));
			}
			// The enumeration order of a Properties table is unspecified, so the combo order need
			// not follow the resource file.
			Enumeration names = encodingProperties.propertyNames();
			encodingsComboBox.addItem(decodeString(""));
			while(names.hasMoreElements()) {
				
				Object encoding = names.nextElement();
				String encodingName = encodingProperties.getProperty((String)encoding);
				// If two keys share a value, only the later key remains in encodingNames, so
				// setMetaElement can select only that one.
				encodingNames.put(encodingName, encoding);
				encodingsComboBox.addItem(encoding);
			}
		}
		catch(Exception exception) {
			
			exception.printStackTrace();
		}
	}
	// entry points of the listener classes; each runs the handler of the button it is registered on
	static void forwardClearVisitedLinkColor(PagePropertiesDialog dialog, ActionEvent event) {
		// Static and package-private, so a listener object needs only a dialog reference to run a
		// private handler.
		dialog.clearVisitedLinkColor(event);
	}
	static void forwardClearBackgroundColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.clearBackgroundColor(event);
	}
	static void forwardClearLinkColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.clearLinkColor(event);
	}
	static void forwardClearTextColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.clearTextColor(event);
	}
	static void forwardClearActiveLinkColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.clearActiveLinkColor(event);
	}
	static void forwardConfirm(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.confirm(event);
	}
	static void forwardCancel(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.cancel(event);
	}
	static void forwardDoNothing(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.doNothing(event);
	}
	static void forwardBrowsePictureSrc(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.browsePictureSrc(event);
	}
	static void forwardBrowseBackgroundSound(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.browseBackgroundSound(event);
	}
	static void forwardChooseLinkColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.chooseLinkColor(event);
	}
	static void forwardChooseTextColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.chooseTextColor(event);
	}
	static void forwardChooseActiveLinkColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.chooseActiveLinkColor(event);
	}
	static void forwardChooseVisitedLinkColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.chooseVisitedLinkColor(event);
	}
	static void forwardChooseBackgroundColor(PagePropertiesDialog dialog, ActionEvent event) {
		dialog.chooseBackgroundColor(event);
	}
	/**
	 * Same pattern for the window-closing event.
	 */
	static void forwardWindowClosing(PagePropertiesDialog dialog, WindowEvent event) {
		dialog.onWindowClosing(event);
	}
	// XOR-decodes an obfuscated string literal with a repeating five-value key
	private static String decodeString ( String str )
		{
	    // Works on a char copy, so the argument is left as is, and the result has the same length.
	    char [] chrs          = str.toCharArray();
	    int i                 = 0;
	    while ( i<chrs.length )
	    	{
	        int key;
	        // The key repeats every five characters: index 7 gives 7 % 5 = 2, so that character is
	        // XORed with 47.
	        switch ( i%5 )
	        	{
	            case 0:
	                key = 57;
	                break;
	            case 1:
	                key = 62;
	                break;
	            case 2:
	                key = 47;
	                break;
	            case 3:
	                key = 42;
	                break;
	            default:
	                key = 10;
	                break;
	        	}
	        // XOR with the same key twice restores the original char, so running the method on its
	        // own output gives back the input.
	        chrs[i] ^= key;
	        i++;
	    	}
	    return new String(chrs);
}
}
