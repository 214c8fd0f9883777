/*
 * A modal dialog for editing the name, action, method and enctype attributes of an HTML element's
 * attribute set. Callers pass the current set to loadAttributes, show the dialog, then call
 * buildAttributes. That call returns null unless OK was pressed, and otherwise returns a copy of
 * the loaded set with the edited values merged in. OK, Cancel and closing the window each set the
 * confirmed flag, then hide and dispose the dialog. Widgets sit at fixed coordinates, and setSize
 * scales every requested size by a shared UI factor.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class EditorToolbarActions extends JDialog {
	
	public EditorToolbarActions(Frame parent, boolean modal) {
		super(parent, true);
		initComponents();
	}
	
	public EditorToolbarActions(Dialog parent, boolean modal) {
		super(parent, true);
		initComponents();
	}

	private void initComponents()
	{
		contentPanel = new JPanel();
		headerLabel = new JLabel();
		headerSeparator = new JSeparator();
		methodLabel = new JLabel();
		methodComboBox = new JComboBox();
		enctypeField = new JTextField();
		actionField = new JTextField();
		enctypeLabel = new JLabel();
		nameField = new JTextField();
		nameLabel = new JLabel();
		sectionSeparator = new JSeparator();
		sectionLabel = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		bottomSeparator = new JSeparator();
		actionLabel = new JLabel();

		setTitle(decryptString(""));
		setResizable(false);
		addWindowListener(new FontDialogCloseListener(this));
		
		{
			// With a null layout each component's setBounds alone fixes its place, so the rows
			// appear in y order rather than add order: action at 35, method at 66, enctype at 97,
			// the section label at 160 and name at 193.
			contentPanel.setLayout(null);

			headerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			headerLabel.setText(decryptString(""));
			contentPanel.add(headerLabel);
			headerLabel.setBounds(10, 10, 250, 16);
			contentPanel.add(headerSeparator);
			headerSeparator.setBounds(270, 18, 150, 2);

			methodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			methodLabel.setText(decryptString(""));
			contentPanel.add(methodLabel);
			methodLabel.setBounds(10, 70, 150, 16);

			// The combo box is editable, so the user can type a method not in the list, and
			// buildAttributes stores whatever item is selected.
			methodComboBox.setEditable(true);
			methodComboBox.setFont(new Font(decryptString(""), Font.PLAIN, 11));
			methodComboBox.setModel(new DefaultComboBoxModel(new String[] {
				decryptString(""), decryptString("")
			}));
			methodComboBox.addActionListener(new FormMethodForwarder(this));

			contentPanel.add(methodComboBox);
			methodComboBox.setBounds(170, 66, 100, 24);

			enctypeField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
			contentPanel.add(enctypeField);
			enctypeField.setBounds(170, 97, 250, 24);

			actionField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
			contentPanel.add(actionField);
			actionField.setBounds(170, 35, 250, 24);

			enctypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			enctypeLabel.setText(decryptString(""));
			contentPanel.add(enctypeLabel);
			enctypeLabel.setBounds(10, 100, 150, 16);

			nameField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
			contentPanel.add(nameField);
			nameField.setBounds(170, 193, 250, 26);

			nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			nameLabel.setText(decryptString(""));
			contentPanel.add(nameLabel);
			nameLabel.setBounds(10, 200, 150, 16);
			contentPanel.add(sectionSeparator);
			sectionSeparator.setBounds(200, 169, 220, 2);

			sectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			sectionLabel.setText(decryptString(""));
			contentPanel.add(sectionLabel);
			sectionLabel.setBounds(10, 160, 180, 16);

			okButton.setText(decryptString(""));
			okButton.addActionListener(new FormOkForwarder(this));
	
			contentPanel.add(okButton);
			okButton.setBounds(170, 270, 120, 25);

			cancelButton.setText(decryptString(""));
			cancelButton.addActionListener(new FormCancelForwarder(this));
	
			contentPanel.add(cancelButton);
			cancelButton.setBounds(300, 270, 120, 26);
			contentPanel.add(bottomSeparator);
			bottomSeparator.setBounds(20, 250, 400, 2);

			actionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			actionLabel.setText(decryptString(""));
			contentPanel.add(actionLabel);
			actionLabel.setBounds(10, 40, 150, 16);

			getContentPane().add(contentPanel, BorderLayout.CENTER);
		}
		// pack computes a preferred size here, but setVisible later replaces it with the fixed
		// scaled size.
		pack();
	}

	private void onMethodSelected(ActionEvent evt) {
	}

	/**
	 * OK is the only path that sets confirmed to true, so it is the only way buildAttributes
	 * returns a result instead of null.
	 */
	private void onOk(ActionEvent evt) {
		setVisible(false);
		confirmed = true;
		dispose();
	}

	private void onCancel(ActionEvent evt) {
		confirmed = false;
		setVisible(false);
		dispose();
	}
	/**
	 * Closing through the window frame is handled exactly like Cancel.
	 */
	private void onWindowClosing(WindowEvent evt)
	{
		confirmed = false;
		setVisible(false);
		dispose();
	}

	/**
	 * Every size is multiplied by EditorUtils.uiScaleFactor and truncated, including the fixed
	 * size from setVisible; with a factor of 1.5, a request of 440 by 340 becomes 660 by 510.
	 */
	public void setSize(int width, int height) {
		super.setSize((int) (width * EditorUtils.uiScaleFactor), (int) (height * EditorUtils.uiScaleFactor));
	}

	/**
	 * The size is reset on every call, shown or hidden. When showing, the editor's UI scale is
	 * applied first, then the dialog is centred over its parent using the final bounds, and only
	 * then shown. A parent at x 100 and 800 wide, with a dialog 440 wide, gives x = 100 + 400 -
	 * 220 = 280. The parent must be on screen, since getLocationOnScreen throws otherwise.
	 */
	@Override
	public void setVisible(boolean lam)
	{
		setSize(440, 340);
		if(lam)
			if(htmlEditor != null)
				if(htmlEditor.isScaleForUIElementsSet())
					EditorUtils.applyUIScale(this, htmlEditor.getScaleForUIElements(), htmlEditor);

		if(lam)
		{
			// center the dialog over its parent
			setLocation((int) (getParent().getLocationOnScreen().x + (getParent().getBounds().getWidth()/2.0) - (getBounds().getWidth()/2.0)), (int) (getParent().getLocationOnScreen().y +(getParent().getBounds().getHeight()/2.0) - (getBounds().getHeight()/2.0)));
		}
		super.setVisible(lam);
	}

	/**
	 * Stores the set for buildAttributes to copy, so this must be called before buildAttributes.
	 * Each value is cast to String.
	 */
	public void loadAttributes(AttributeSet attributes)
	{
		this.attributes = attributes;

		String attributeName = (String) attributes.getAttribute(HTML.Attribute.NAME);
		// A name, action or enctype that is missing clears its field, so values left over from an
		// earlier load do not carry over.
		if(attributeName != null && attributes.containsAttribute(HTML.Attribute.NAME, attributeName))
			nameField.setText(attributeName);
		else
			nameField.setText("");

		String attributeAction = (String) attributes.getAttribute(HTML.Attribute.ACTION);
		if(attributeAction != null && attributes.containsAttribute(HTML.Attribute.ACTION, attributeAction))
			actionField.setText(attributeAction);
		else
			actionField.setText("");

		String attributeMethod = (String) attributes.getAttribute(HTML.Attribute.METHOD);
		// A missing method leaves the combo selection unchanged. A present one is lowercased
		// first, so a value of POST is selected as post.
		if(attributeMethod != null)
			if(attributes.containsAttribute(HTML.Attribute.METHOD, attributeMethod))
				methodComboBox.setSelectedItem(attributeMethod.toLowerCase());

		String attributeEnctype = (String) attributes.getAttribute(HTML.Attribute.ENCTYPE);
		if(attributeEnctype != null && attributes.containsAttribute(HTML.Attribute.ENCTYPE, attributeEnctype))
			enctypeField.setText(attributeEnctype);
		else
			enctypeField.setText("");
	}

	/**
	 * Empty text fields remove their attribute from the copy, and non-empty ones set it. Clearing
	 * the action field drops ACTION, while typing submit sets ACTION to submit. The loaded set
	 * itself is not modified.
	 */
	public AttributeSet buildAttributes()
	{
		if(!confirmed)
			return null;

		SimpleAttributeSet finalAttributes = new SimpleAttributeSet(attributes);
		
		// The method is written without an empty check, so it is always present in a confirmed
		// result.
		finalAttributes.addAttribute(HTML.Attribute.METHOD, methodComboBox.getSelectedItem());
		
		boolean emptyTest;
		
		emptyTest = actionField.getText().equals("");
		if(!emptyTest)
			finalAttributes.addAttribute(HTML.Attribute.ACTION, actionField.getText());
		else
			finalAttributes.removeAttribute(HTML.Attribute.ACTION);

		emptyTest = nameField.getText().equals("");
		if(!emptyTest)
			finalAttributes.addAttribute(HTML.Attribute.NAME, nameField.getText());
		else
			finalAttributes.removeAttribute(HTML.Attribute.NAME);

		emptyTest = enctypeField.getText().equals("");
		if(!emptyTest)
			finalAttributes.addAttribute(HTML.Attribute.ENCTYPE, enctypeField.getText());
		else
			finalAttributes.removeAttribute(HTML.Attribute.ENCTYPE);

		return finalAttributes;
	}

	public void setFileChooser(JFileChooser chooser)
	{
		fileChooser = chooser;
	}

	private JLabel nameLabel;
	private JSeparator sectionSeparator;
	private JSeparator headerSeparator;
	private JPanel contentPanel;
	private JTextField enctypeField;
	private JLabel actionLabel;
	private JButton cancelButton;
	private JTextField nameField;
	private JLabel sectionLabel;
	private JLabel headerLabel;
	private JSeparator bottomSeparator;
	private JTextField actionField;
	private JLabel methodLabel;
	private JLabel enctypeLabel;
	private JComboBox methodComboBox;
	private JButton okButton;
	/**
	 * When non-null and it reports a UI scale, setVisible applies that scale to this dialog before
	 * positioning it.
	 */
	HTMLEditor htmlEditor;
	JFileChooser fileChooser;
	/**
	 * Read by buildAttributes after the dialog closes; it stays false unless OK was pressed.
	 */
	boolean confirmed = false;

	AttributeSet attributes;

	/**
	 * These static entry points route an event to the matching private handler for the given
	 * dialog instance.
	 */
	static void dispatchWindowClosing(EditorToolbarActions editorToolbarActions, WindowEvent evt) {
		editorToolbarActions.onWindowClosing( evt);
	}

	static void dispatchMethodSelected(EditorToolbarActions editorToolbarActions, ActionEvent evt) {
		editorToolbarActions.onMethodSelected( evt);;
	}
	static void dispatchCancel(EditorToolbarActions editorToolbarActions, ActionEvent evt) {
		editorToolbarActions.onCancel( evt);;
	}

	static void dispatchOk(EditorToolbarActions editorToolbarActions, ActionEvent evt) {
		editorToolbarActions.onOk( evt);;
	}
	/**
	 * Returns a string of the same length in which each char is XORed with one of five constants
	 * chosen by its index modulo 5. For example, indexes 0 and 5 share a constant, as do 1 and 6.
	 */
	private static String decryptString(String encryptedString)
	{
		char[] chars = encryptedString.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++)
		{
			switch (i % 5)
			{
				case 0:
					chars[i] = (char) (chars[i] ^ 0x17);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 0x60);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 0x37);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 0x02);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 0x6d);
					break;
			}
		}
		return new String(chars);
	}
}
