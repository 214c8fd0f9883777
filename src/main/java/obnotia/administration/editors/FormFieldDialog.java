/*
 * A modal dialog for editing a form field element's name, value, type, style class and id. The
 * editor field must be set before populateFields, which copies the values out of an attribute set
 * and loads the style-class list from the editor. OK and Cancel reach the private confirm and
 * cancel methods through static handle methods, which set the cancelled flag and hide the dialog.
 * getAttributes then returns null for a cancel, or a copy of the loaded set with the edited fields
 * written back.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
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

public class FormFieldDialog extends JDialog {

	/**
	 * As in the Dialog constructor, the modal argument is ignored and the dialog is always modal.
	 */
	public FormFieldDialog(Frame parent, boolean modal) {
		super(parent, true);
		initComponents();
	}

	public FormFieldDialog(Dialog parent, boolean modal) {
		super(parent, true);
		initComponents();
	}

	/**
	 * Rows are placed in pixels. The name row is at y 35, value at 65, type and id at 96, class at
	 * 126, and the buttons at 190.
	 */
	private void initComponents() {
		contentPanel = new JPanel();
		titleLabel = new JLabel();
		titleSeparator = new JSeparator();
		typeLabel = new JLabel();
		fieldTypeComboBox = new JComboBox();
		valueField = new JTextField();
		nameField = new JTextField();
		valueLabel = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		footerSeparator = new JSeparator();
		nameLabel = new JLabel();
		classLabel = new JLabel();
		styleClassComboBox = new JComboBox();
		idLabel = new JLabel();
		idField = new JTextField();

		setTitle(decode(""));
		setResizable(false);
		addWindowListener(new FindDialogCloseListener(this));

		// With a null layout, any component not given bounds keeps a zero size and does not
		// appear.
		contentPanel.setLayout(null);

		titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		titleLabel.setText(decode(""));
		contentPanel.add(titleLabel);
		titleLabel.setBounds(10, 10, 240, 16);
		contentPanel.add(titleSeparator);
		titleSeparator.setBounds(255, 18, 165, 2);

		typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		typeLabel.setText(decode(""));
		contentPanel.add(typeLabel);
		typeLabel.setBounds(0, 100, 120, 15);

		// An editable combo lets a type outside the listed entries be typed. getAttributes stores
		// whatever item ends up selected.
		fieldTypeComboBox.setEditable(true);
		fieldTypeComboBox.setFont(new Font(decode(""), Font.PLAIN, 11));
		fieldTypeComboBox.setModel(new DefaultComboBoxModel(new String[] {
				decode(""), decode(""),
				decode("") }));
		fieldTypeComboBox
				.addActionListener(new FormFieldTypeListener(this));
		contentPanel.add(fieldTypeComboBox);
		fieldTypeComboBox.setBounds(130, 96, 100,
				24);

		valueField.setFont(new Font(decode(""), Font.PLAIN, 11));
		contentPanel.add(valueField);
		valueField.setBounds(150, 65, 270, 24);

		nameField.setFont(new Font(decode(""), Font.PLAIN, 11));
		contentPanel.add(nameField);
		nameField.setBounds(150, 35, 270, 24);

		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		valueLabel.setText(decode(""));
		contentPanel.add(valueLabel);
		valueLabel.setBounds(10, 70, 130, 16);

		okButton.setText(decode(""));
		okButton.addActionListener(new FormFieldOkListener(this));
		okButton.addMouseListener(new MousePressReleaseRelay(this));
		contentPanel.add(okButton);
		okButton.setBounds(170, 190, 120, 26);

		cancelButton.setText(decode(""));
		cancelButton.addActionListener(new FormFieldCancelListener(this));
		contentPanel.add(cancelButton);
		cancelButton.setBounds(300, 190, 120, 26);
		contentPanel.add(footerSeparator);
		footerSeparator.setBounds(20, 170, 400, 2);

		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setText(decode(""));
		contentPanel.add(nameLabel);
		nameLabel.setBounds(10, 40, 130, 16);

		classLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		classLabel.setText(decode(""));
		contentPanel.add(classLabel);
		classLabel.setBounds(10, 130, 110, 16);

		styleClassComboBox.setEditable(true);
		styleClassComboBox.setFocusCycleRoot(true);
		styleClassComboBox.setVerifyInputWhenFocusTarget(false);
		contentPanel.add(styleClassComboBox);
		styleClassComboBox.setBounds(130, 126, 130, 24);

		idLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		idLabel.setText(decode(""));
		contentPanel.add(idLabel);
		idLabel.setBounds(240, 100, 80, 16);
		contentPanel.add(idField);
		idField.setBounds(330, 96, 90, 24);

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		// setVisible later forces a scaled 440x270 size, so the packed size is not the one
		// displayed.
		pack();
	}

	private void focusOkButton(MouseEvent evt) {
		okButton.requestFocus();
	}

	private void onOkMouseExited(MouseEvent evt) {
	}

	private void onFieldTypeChanged(ActionEvent evt) {

	}

	/**
	 * cancel and confirm differ only in the value they leave in cancelled, which getAttributes
	 * reads.
	 */
	private void cancel(ActionEvent evt) {

		setVisible(false);
		cancelled = true;
	}

	private void confirm(ActionEvent evt) {
		cancelled = false;
		setVisible(false);
	}

	/**
	 * Closing the window from its frame counts as a cancel.
	 */
	private void onWindowClosing(WindowEvent evt) {
		cancelled = true;
		setVisible(false);
	}

	JFileChooser fileChooser;
	private JTextField nameField;
	private JSeparator titleSeparator;
	private JLabel idLabel;
	private JSeparator footerSeparator;
	private JTextField idField;
	private JTextField valueField;
	private JComboBox styleClassComboBox;
	private JLabel typeLabel;
	private JLabel nameLabel;
	private JComboBox fieldTypeComboBox;
	private JLabel titleLabel;
	private JButton okButton;
	private JLabel valueLabel;
	private JButton cancelButton;
	private JPanel contentPanel;
	private JLabel classLabel;

	AttributeSet attributes;
	/**
	 * Starts false, so a dialog that is never closed through a button or the frame still reports
	 * its fields.
	 */
	boolean cancelled = false;

	/**
	 * populateFields dereferences this without a check, so it must be set first. setVisible uses
	 * it only when it is non-null.
	 */
	public HTMLEditor editor;

	/**
	 * Scales by scaleFactor and truncates. For example, 440x270 at factor 1.25 gives 550x337.
	 */
	public void setSize(int w, int h) {
		super.setSize((int) (w * ControlFlags.scaleFactor),
				(int) (h * ControlFlags.scaleFactor));
	}

	/**
	 * The size is reset on every call, including hides. The UI scale is applied only when showing
	 * with branchFlag 0 and an editor that has a scale set.
	 */
	public void setVisible(boolean visible) {
		int flag = ControlFlags.branchFlag;
		setSize(440, 270);
		if (flag == 0 ? visible : false) {
			if ((flag == 0 ? editor != null : false)) {
				if ((flag == 0 ? editor
						.isScaleForUIElementsSet() : false)) {
					ControlFlags.applyUIScale(this, editor
							.getScaleForUIElements(),
							editor);
				}
			}
		}
		// Centres the dialog on its parent's screen position. For example, a parent at x 100 that
		// is 800 wide, with a 440-wide dialog, gives 100 + 400 - 220 = 280. getLocationOnScreen
		// throws if the parent is not showing.
		if (visible) {
			this
					.setLocation(
							(int) (this.getParent().getLocationOnScreen().x
									+ this.getParent().getBounds().getWidth() / (double) 2 - this.getBounds()
									.getWidth()
									/ (double) 2),
									(int) (this.getParent().getLocationOnScreen().y
											+ this.getParent().getBounds().getHeight() / (double) 2 - this
											.getBounds().getHeight()
											/ (double) 2));
		}
		super.setVisible(visible);
	}

	/**
	 * Each attribute is cast to String, so a non-String value would throw ClassCastException. An
	 * absent value clears the field: name and value get empty text, class gets no selection, and
	 * type gets the decode result.
	 */
	public void populateFields(AttributeSet attr) {
		int flag = ControlFlags.branchFlag;
		attributes = attr;
		String attrValue = (String) attr.getAttribute(HTML.Attribute.NAME);
		if ((flag != 0 ? false : attrValue != null)) {
			if (flag == 0 ? attributes
					.containsAttribute(HTML.Attribute.NAME,
							attrValue) : true) {
				nameField.setText(attrValue);
			}
			else {
				nameField.setText("");
			}
		}
		else {
			nameField.setText("");
		}
		attrValue = (String) attr.getAttribute(HTML.Attribute.VALUE);
		if ((flag != 0 ? false : attrValue != null)) {
			if (flag == 0 ? attributes
					.containsAttribute(HTML.Attribute.VALUE,
							attrValue) : true) {
				this.valueField.setText(attrValue);
			}
			else {
				valueField.setText("");
			}
		}
		else {
			valueField.setText("");
		}
		attrValue = (String) attr.getAttribute(HTML.Attribute.TYPE);
		if ((flag == 0 ? attrValue != null : false)) {
			if (flag == 0 ? attributes
					.containsAttribute(HTML.Attribute.TYPE,
							attrValue) : true) {
				// The type is lowercased before selection, so "TEXT" becomes "text". An editable
				// combo shows the value even if it is not in its list.
				fieldTypeComboBox.setSelectedItem(attrValue
						.toLowerCase());
			}
			else {
				fieldTypeComboBox.setSelectedItem(decode(""));
			}
		}
		else {
			fieldTypeComboBox.setSelectedItem(decode(""));
		}
		// The class list is rebuilt from the editor on every call, so it follows the editor's
		// current classes.
		styleClassComboBox.setModel(new DefaultComboBoxModel(
				editor.getStyleClasses()));
		attrValue = (String) attr.getAttribute(HTML.Attribute.CLASS);
		if ((flag == 0 ? attrValue != null : false)) {
			if (flag == 0 ? attributes
					.containsAttribute(HTML.Attribute.CLASS,
							attrValue) : true) {
				styleClassComboBox.setSelectedItem(attrValue);
			}
			else {
				// Index -1 leaves nothing selected, which getAttributes turns into removing the
				// class attribute.
				styleClassComboBox.setSelectedIndex(-1);
			}
		}
		else {
			styleClassComboBox.setSelectedIndex(-1);
		}
		styleClassComboBox.setRenderer(editor
				.getStyleClassRendererInstance());
		// The id is looked up through a helper and shown with toString, so a non-String value
		// still displays.
		Object idValue = ControlFlags.getAttributeByName(decode(""), attr);
		this.idField.setText(flag == 0 ? idValue != null ? idValue.toString()
				: "" : "");

		okButton.requestFocus();
	}

	/**
	 * Returns null after a cancel. Otherwise it starts from a copy of the set passed to
	 * populateFields, so populateFields must have run, and type and name are always written.
	 */
	public AttributeSet getAttributes() {
		int flag = ControlFlags.branchFlag;
		if (cancelled) {
			return null;
		}
		SimpleAttributeSet attributeSet = new SimpleAttributeSet(attributes);
		attributeSet.addAttribute(HTML.Attribute.TYPE, fieldTypeComboBox
				.getSelectedItem());
		attributeSet.addAttribute(HTML.Attribute.NAME,
				nameField.getText());
		if (flag == 0) {
			attributeSet.addAttribute(HTML.Attribute.VALUE, valueField
					.getText());
			// A null or empty class selection removes the attribute instead of writing an empty
			// class.
			if (styleClassComboBox.getSelectedItem() != null) {
				if (!(styleClassComboBox.getSelectedItem()
						.equals(""))) {
					attributeSet.addAttribute(HTML.Attribute.CLASS,
							styleClassComboBox.getSelectedItem());
				}
				else {
					attributeSet.removeAttribute(HTML.Attribute.CLASS);
				}
			}
			else {
				attributeSet.removeAttribute(HTML.Attribute.CLASS);
			}
		}
		else {
			attributeSet.removeAttribute(HTML.Attribute.VALUE);
		}
		// The id is tested after trimming, but the untrimmed text is stored. For example, "  " is
		// treated as blank and removed, while " a " is stored as " a ".
		String elementId = this.idField.getText();
		if (flag == 0) {
			if (elementId == null) {
				attributeSet.removeAttribute(decode(""));
				return attributeSet;
			}
			elementId = idField.getText().trim();
		}
		if (!(elementId.equals(""))) {
			attributeSet.addAttribute(decode(""), idField
					.getText());
			if (flag == 0) {
				return attributeSet;
			}
		}
		attributeSet.removeAttribute(decode(""));
		return attributeSet;
	}

	public void setFileChooser(JFileChooser chooser) {
		fileChooser = chooser;
	}

	/**
	 * These static methods let code elsewhere in the package reach the private event handlers.
	 */
	static void handleWindowClosing(FormFieldDialog dialog, WindowEvent event) {
		dialog.onWindowClosing(event);
	}

	static void handleFieldTypeChanged(FormFieldDialog dialog, ActionEvent event) {
		dialog.onFieldTypeChanged(event);
	}

	static void handleConfirm(FormFieldDialog dialog, ActionEvent event) {
		dialog.confirm(event);
	}

	static void handleFocusOkButton(FormFieldDialog dialog, MouseEvent event) {
		dialog.focusOkButton(event);
	}

	static void handleOkMouseExited(FormFieldDialog dialog, MouseEvent event) {
		dialog.onOkMouseExited(event);
	}

	static void handleCancel(FormFieldDialog dialog, ActionEvent event) {
		dialog.cancel(event);
	}

	/**
	 * XOR with keys cycling by index mod 5 (26, 123, 36, 70, 28). For example, index 6 gives 6 % 5
	 * = 1 and key 123. The method is its own inverse.
	 */
	private static String decode(String string) {
		char[] chars = string.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 28;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
};
