/*
 * Edits the name, value, checked state and style class of an HTML form element, given as a Swing
 * text AttributeSet. The caller sets editor, calls loadAttributes to fill the fields from a set,
 * shows the modal dialog, then calls buildAttributes after it closes. The OK, Cancel and
 * window-close listeners reach the private handlers through the static forward methods and set the
 * shared cancelled flag. buildAttributes reads that flag and returns null while it is set.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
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

/**
 * Dialog for editing the name, value, checked state and style class of a
 * form field.
 */
public class ExternalDictionaryDialog extends JDialog {
	private JSeparator titleSeparator;
	private JLabel nameLabel;
	private JTextField nameField;
	private JPanel panel;
	private JComboBox fieldTypeComboBox;
	private JComboBox styleClassComboBox;
	private JLabel classLabel;
	private JLabel checkedLabel;
	private JButton cancelButton;
	private JLabel titleLabel;
	private JSeparator bottomSeparator;
	private JLabel valueLabel;
	private JButton okButton;
	private JTextField valueField;
	JFileChooser fileChooser;
	/**
	 * Set by loadAttributes; buildAttributes starts its result from this set, so loadAttributes
	 * must run before buildAttributes.
	 */
	AttributeSet attributes;
	/**
	 * Set by cancel and onWindowClosing, cleared by confirm; buildAttributes returns null while it
	 * is true.
	 */
	boolean cancelled = false;
	/**
	 * Must be set before loadAttributes, which reads the style class list and renderer from it;
	 * when it is null, setVisible just skips the UI scaling.
	 */
	HTMLEditor editor;

	/**
	 * Both constructors build the components in the same way, differing only in the owner window
	 * type.
	 */
	public ExternalDictionaryDialog(Frame parent, boolean modal) {
		super(parent, true);
		initComponents();
	}

	public ExternalDictionaryDialog(Dialog parent, boolean modal) {
		super(parent, true);
		initComponents();
	}


	private void initComponents() {
		panel = new JPanel();
		titleLabel = new JLabel();
		titleSeparator = new JSeparator();
		checkedLabel = new JLabel();
		fieldTypeComboBox = new JComboBox<>();
		valueField = new JTextField();
		nameField = new JTextField();
		valueLabel = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		bottomSeparator = new JSeparator();
		nameLabel = new JLabel();
		styleClassComboBox = new JComboBox<>();
		classLabel = new JLabel();

		setTitle(decode(""));
		setResizable(false);
		// Closing the window goes through forwardWindowClosing to onWindowClosing, so it counts as
		// a cancel.
		addWindowListener(new ExternalDictionaryDialogCloseListener(this));

		// panel
		panel.setLayout(null);

		// titleLabel
		titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		titleLabel.setText(decode(""));
		panel.add(titleLabel);
		titleLabel.setBounds(10, 10, 250, 16);
		panel.add(titleSeparator);
		titleSeparator.setBounds(270, 20, 150, 1);

		// checkedLabel
		checkedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		checkedLabel.setText(decode(""));
		panel.add(checkedLabel);
		checkedLabel.setBounds(10, 100, 140, 16);

		// fieldTypeComboBox
		fieldTypeComboBox.setEditable(true);
		// The combo box stays editable, so the user can type a value outside the list;
		// loadAttributes and buildAttributes compare the selection against these same decoded
		// strings.
		fieldTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { decode(""), decode("") }));
		fieldTypeComboBox.addActionListener(new ExternalDictionaryFieldTypeListener(this));

		panel.add(fieldTypeComboBox);
		fieldTypeComboBox.setBounds(160, 96, 100, 28);

		// valueField
		panel.add(valueField);
		valueField.setBounds(160, 65, 260, 26);

		// nameField
		panel.add(nameField);
		nameField.setBounds(160, 33, 260, 26);

		// valueLabel
		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		valueLabel.setText(decode(""));
		panel.add(valueLabel);
		valueLabel.setBounds(10, 70, 140, 16);

		// okButton
		okButton.setText(decode(""));
		okButton.addActionListener(new ExternalDictionaryOkListener(this));
		// The mouse handler reaches focusOkButton through forwardFocusOkButton.
		okButton.addMouseListener(new PressMouseHandler(this));
		panel.add(okButton);
		okButton.setBounds(170, 190, 120, 26);

		// cancelButton
		cancelButton.setText(decode(""));
		cancelButton.addActionListener(new ExternalDictionaryCancelListener(this));

		panel.add(cancelButton);
		cancelButton.setBounds(300, 190, 120, 26);
		panel.add(bottomSeparator);
		bottomSeparator.setBounds(20, 170, 400, 2);

		// nameLabel
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setText(decode(""));
		panel.add(nameLabel);
		nameLabel.setBounds(10, 40, 140, 16);

		// styleClassComboBox
		styleClassComboBox.setEditable(true);
		styleClassComboBox.setFocusCycleRoot(true);
		// Passing false stops the focus owner's input verifier from running when focus moves into
		// this combo box.
		styleClassComboBox.setVerifyInputWhenFocusTarget(false);
		styleClassComboBox.addActionListener(new ExternalDictionaryStyleClassListener(this));

		panel.add(styleClassComboBox);
		styleClassComboBox.setBounds(160, 130, 130, 28);

		// classLabel
		classLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		classLabel.setText(decode(""));
		panel.add(classLabel);
		classLabel.setBounds(10, 130, 140, 16);

		// The panel has no layout manager, so every child is placed by the absolute bounds above
		// and pack yields no useful size; setVisible sets the real window size.
		getContentPane().add(panel, BorderLayout.CENTER);

		pack();
	}

	private void onFieldTypeAction(ActionEvent evt) {
	}

	/**
	 * Moves keyboard focus to the OK button when called from the mouse handler.
	 */
	private void focusOkButton(MouseEvent e) {
		okButton.requestFocus();
	}

	private void onStyleClassAction(ActionEvent evt) {
	}

	/**
	 * Marks the edit as cancelled, so a later buildAttributes returns null.
	 */
	private void cancel(ActionEvent evt) {
		this.setVisible(false);
		cancelled = true;
		this.dispose();
	}

	/**
	 * Clears the cancelled flag so that buildAttributes builds a result from the current field
	 * contents.
	 */
	private void confirm(ActionEvent evt) {
		cancelled = false;
		this.setVisible(false);
		this.dispose();
	}

	private void onWindowClosing(java.awt.event.WindowEvent e) {
		cancelled = true;
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Multiplies both sides by EditorUtils.scaleFactor and truncates; with a factor of 1.5, a
	 * request of 440 by 270 becomes 660 by 405.
	 */
	public void setSize(int i, int j) {
		int scaledWidth = (int) (EditorUtils.scaleFactor * i);
		int scaledHeight = (int) (EditorUtils.scaleFactor * j);
		super.setSize(scaledWidth, scaledHeight);
	}

	/**
	 * Each call resizes to the scaled 440 by 270 before showing, which replaces whatever size pack
	 * produced.
	 */
	public void setVisible(boolean bln) {
		setSize(440, 270);
		if (bln && editor != null && editor.isScaleForUIElementsSet()) {
			EditorUtils.scaleComponents(this, editor.getScaleForUIElements(), editor);
		}
		if (bln) {
			// Centres the dialog over its parent: for a parent at x 100 that is 800 wide and a
			// dialog 440 wide, x = 100 + 400 - 220 = 280; y is computed in the same way. The
			// parent must be showing on screen.
			setLocation((int) (this.getParent().getLocationOnScreen().x + this.getParent().getBounds().getWidth() / 2 - this.getBounds().getWidth() / 2),
					(int) (this.getParent().getLocationOnScreen().y + this.getParent().getBounds().getHeight() / 2 - this.getBounds().getHeight() / 2));
		}
		super.setVisible(bln);
	}

	/**
	 * Each attribute is cast to String, and a field is filled only when the value is non-null and
	 * containsAttribute confirms it; otherwise the field is cleared or reset, so values from an
	 * earlier load never carry over.
	 */
	public void loadAttributes(AttributeSet attr) {
		attributes = attr;
		String name = (String) attr.getAttribute(HTML.Attribute.NAME);
		if (name != null) {
			if (attributes.containsAttribute(HTML.Attribute.NAME, name)) {
				nameField.setText(name);
			} else {
				nameField.setText("");
			}
		} else {
			nameField.setText("");
		}
		String value = (String) attr.getAttribute(HTML.Attribute.VALUE);
		if (value != null) {
			if (attributes.containsAttribute(HTML.Attribute.VALUE, value)) {
				valueField.setText(value);
			} else {
				valueField.setText("");
			}
		} else {
			valueField.setText("");
		}
		String checked = (String) attr.getAttribute(HTML.Attribute.CHECKED);
		if (checked != null) {
			if (attributes.containsAttribute(HTML.Attribute.CHECKED, checked)) {
				// The value is lower-cased so that it can match an entry in the combo box list.
				fieldTypeComboBox.setSelectedItem(checked.toLowerCase());
			} else {
				fieldTypeComboBox.setSelectedItem(decode(""));
			}
		} else {
			fieldTypeComboBox.setSelectedItem(decode(""));
		}
		// The model is rebuilt from the editor's style classes on every load, before the selection
		// is set, so the selection applies to the fresh list.
		styleClassComboBox.setModel(new DefaultComboBoxModel<>(editor.getStyleClasses()));
		String sClass = (String) attr.getAttribute(HTML.Attribute.CLASS);
		if (sClass != null) {
			if (attributes.containsAttribute(HTML.Attribute.CLASS, sClass)) {
				styleClassComboBox.setSelectedItem(sClass);
			} else {
				// Index -1 leaves nothing selected, which buildAttributes reads as no class.
				styleClassComboBox.setSelectedIndex(-1);
			}
		} else {
			styleClassComboBox.setSelectedIndex(-1);
		}
		
		styleClassComboBox.setRenderer(editor.getStyleClassRendererInstance());


		// Gives the OK button the initial focus.
		okButton.requestFocus();
	}

	/**
	 * Returns a new set built from the loaded attributes, with the four edited attributes applied;
	 * returns null after a cancel.
	 */
	public AttributeSet buildAttributes() {
		if (cancelled) {
			return null;
		}
		SimpleAttributeSet attr = new SimpleAttributeSet(attributes);
		// CHECKED is removed unless the selection equals the marker string, in which case it is
		// added with a decoded value.
		if (!fieldTypeComboBox.getSelectedItem().equals(decode(""))) {
			attr.removeAttribute(HTML.Attribute.CHECKED);
		} else {
			attr.addAttribute(HTML.Attribute.CHECKED, decode(""));
		}
		// Name and value are always written, even when their text is empty.
		attr.addAttribute(HTML.Attribute.NAME, nameField.getText());
		attr.addAttribute(HTML.Attribute.VALUE, valueField.getText());
		// With no selection or an empty entry, CLASS is dropped; otherwise the selected item is
		// stored as it is.
		if (styleClassComboBox.getSelectedItem() == null || styleClassComboBox.getSelectedItem().equals("")) {
			attr.removeAttribute(HTML.Attribute.CLASS);
		} else {
			attr.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
		}
		return attr;
	}

	public void setFileChooser(JFileChooser chooser) {
		fileChooser = chooser;
	}

	/**
	 * These static forwarders let the listener classes in this package call the dialog's private
	 * handlers.
	 */
	static void forwardWindowClosing(ExternalDictionaryDialog externalDictionaryDialog, WindowEvent event) {
		externalDictionaryDialog.onWindowClosing(event);
	}

	static void forwardStyleClassAction(ExternalDictionaryDialog externalDictionaryDialog, ActionEvent event) {
		externalDictionaryDialog.onStyleClassAction(event);
	}

	static void forwardConfirm(ExternalDictionaryDialog externalDictionaryDialog, ActionEvent event) {
		externalDictionaryDialog.confirm(event);
	}

	static void forwardFocusOkButton(ExternalDictionaryDialog externalDictionaryDialog, MouseEvent event) {
		externalDictionaryDialog.focusOkButton(event);
	}

	static void forwardCancel(ExternalDictionaryDialog externalDictionaryDialog, ActionEvent event) {
		externalDictionaryDialog.cancel(event);
	}

	static void forwardFieldTypeAction(ExternalDictionaryDialog externalDictionaryDialog, ActionEvent event) {
		externalDictionaryDialog.onFieldTypeAction(event);
	}

	/**
	 * XORs each character with one of five fixed keys, chosen by index mod 5: index 7 gives 7 % 5
	 * = 2, which uses key 102. Because XOR is its own inverse, running the result through again
	 * gives back the input.
	 */
	@SuppressWarnings("all")
	private static String decode(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= i % 5 == 0 ? 42 : i % 5 == 1 ? 74 : i % 5 == 2 ? 102 : i % 5 == 3 ? 75 : 51;
		}
		return new String(chars);
	}
}
