/*
 * Edits the name, value, checked state and style class of an HTML input element in a modal dialog
 * with fixed pixel layout. populateFields copies an element's attributes into the fields and fills
 * the class list from the editor, and then the caller shows the dialog. OK, Cancel and window
 * closing reach the private handlers through static entry points called by separate listener
 * classes. Once the dialog is hidden, buildAttributes returns a copy of the original attributes
 * updated from the fields, or null if the user cancelled. The editor field must be set before
 * populateFields runs.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Container;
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

public class InputElementDialog extends JDialog
{
	private JSeparator headerSeparator;
	private JLabel nameLabel;
	private JTextField nameField;
	private JPanel contentPanel;
	private JComboBox fieldTypeComboBox;
	private JComboBox styleClassComboBox;
	private JLabel classLabel;
	private JLabel typeLabel;
	private JButton cancelButton;
	private JLabel descriptionLabel;
	private JSeparator footerSeparator;
	private JLabel valueLabel;
	private JButton okButton;
	private JTextField valueField;
	JFileChooser fileChooser;
	/**
	 * Set by populateFields. buildAttributes copies this set as its base, so populateFields must
	 * run first.
	 */
	AttributeSet attributes;
	/**
	 * Cancel and window closing set this, and OK clears it. Before any handler runs it reads
	 * false.
	 */
	boolean cancelled = false;
	/**
	 * Must be set before populateFields, which calls getStyleClasses on it without a null check.
	 * setVisible uses it only when it is not null.
	 */
	HTMLEditor editor;
	
	public InputElementDialog(Frame owner, boolean modal)
	{
		super(owner, true);
		initComponents();
	}
	
	public InputElementDialog(Dialog owner, boolean modal)
	{
		super(owner, true);
		initComponents();
	}
	
	private void initComponents()
	{
		contentPanel = new JPanel();
		descriptionLabel = new JLabel();
		headerSeparator = new JSeparator();
		typeLabel = new JLabel();
		fieldTypeComboBox = new JComboBox<Object>();
		valueField = new JTextField();
		nameField = new JTextField();
		valueLabel = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		footerSeparator = new JSeparator();
		nameLabel = new JLabel();
		styleClassComboBox = new JComboBox<Object>();
		classLabel = new JLabel();
		
		//======== this ========
		setTitle(decode(""));
		setResizable(false);
		addWindowListener(new ReplaceDialogCloseListener(this));
		Container contentPane = getContentPane();
		
		//======== contentPanel ========
		{
			// With a null layout, each child is placed only by its setBounds call, in unscaled
			// pixels. The 440 by 270 size in setVisible encloses these bounds; for example, the
			// buttons end at y 216.
			contentPanel.setLayout(null);
			
			//---- descriptionLabel ----
			descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			descriptionLabel.setText(decode(""));
			contentPanel.add(descriptionLabel);
			descriptionLabel.setBounds(10, 10, 230, 16);
			contentPanel.add(headerSeparator);
			headerSeparator.setBounds(250, 20, 170, 1);
			
			//---- typeLabel ----
			typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			typeLabel.setText(decode(""));
			contentPanel.add(typeLabel);
			typeLabel.setBounds(10, 100, 140, 16);
			
			//---- fieldTypeComboBox ----
			fieldTypeComboBox.setEditable(true);
			fieldTypeComboBox.setFont(new Font(decode(""), Font.PLAIN, 11));
			fieldTypeComboBox.setModel(new DefaultComboBoxModel<Object>(new String[] {
				decode(""),
				decode("")
			}));
			fieldTypeComboBox.addActionListener(new InputElementTypeListener(this));
			contentPanel.add(fieldTypeComboBox);
			fieldTypeComboBox.setBounds(160, 96, 100, 24);
			
			//---- valueField ----
			valueField.setFont(new Font(decode(""), Font.PLAIN, 11));
			contentPanel.add(valueField);
			valueField.setBounds(160, 65, 260, 24);
			
			//---- nameField ----
			nameField.setFont(new Font(decode(""), Font.PLAIN, 11));
			contentPanel.add(nameField);
			nameField.setBounds(160, 35, 260, 24);
			
			//---- valueLabel ----
			valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			valueLabel.setText(decode(""));
			contentPanel.add(valueLabel);
			valueLabel.setBounds(10, 70, 140, 16);
			
			//---- okButton ----
			okButton.setText(decode(""));
			okButton.addActionListener(new InputElementOkListener(this));
			okButton.addMouseListener(new OkButtonPressHandler(this));
			contentPanel.add(okButton);
			okButton.setBounds(170, 190, 120, 26);
			
			//---- cancelButton ----
			cancelButton.setText(decode(""));
			cancelButton.addActionListener(new InputElementCancelListener(this));
			contentPanel.add(cancelButton);
			cancelButton.setBounds(300, 190, 120, 26);
			contentPanel.add(footerSeparator);
			footerSeparator.setBounds(20, 170, 400, 2);
			
			//---- nameLabel ----
			nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			nameLabel.setText(decode(""));
			contentPanel.add(nameLabel);
			nameLabel.setBounds(10, 40, 140, 16);
			
			//---- styleClassComboBox ----
			styleClassComboBox.setEditable(true);
			styleClassComboBox.setFocusCycleRoot(true);
			styleClassComboBox.setVerifyInputWhenFocusTarget(false);
			contentPanel.add(styleClassComboBox);
			styleClassComboBox.setBounds(160, 126, 130, 24);
			
			//---- classLabel ----
			classLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			classLabel.setText(decode(""));
			contentPanel.add(classLabel);
			classLabel.setBounds(10, 130, 140, 16);
		}
		contentPane.add(contentPanel, BorderLayout.CENTER);
		pack();
	}
	
	private void focusOkButton(MouseEvent e)
	{
		// Called from the mouse listener on the OK button. It moves keyboard focus onto that
		// button, away from the text fields and editable combo boxes.
		okButton.requestFocus();
	}
	
	private void onTypeSelected(ActionEvent e)
	{
	
	}
	
	private void onOk(ActionEvent e)
	{
		// cancelled is cleared here so that a dialog reused after an earlier cancel still lets
		// buildAttributes return attributes.
		setVisible(false);
		cancelled = false;
		dispose();
	}
	
	private void onCancel(ActionEvent e)
	{
		cancelled = true;
		setVisible(false);
		dispose();
	}
	
	private void onWindowClosing(WindowEvent e)
	{
		cancelled = true;
		setVisible(false);
		dispose();
	}
	
	public void setSize(int width, int height)
	{
		// At a uiScale of 2, the 440 by 270 passed from setVisible becomes 880 by 540.
		super.setSize(((int) (width * ControlFlags.uiScale)), ((int) (height * ControlFlags.uiScale)));
	}
	
	public void setVisible(boolean visible)
	{
		// This runs when hiding as well as showing, so every call reapplies the scaled size.
		setSize(440, 270);
		if(visible)
		{
			if((editor != null) && (editor.isScaleForUIElementsSet()))
			{
				ControlFlags.applyScale(this, editor.getScaleForUIElements(), editor);
			}
		}
		if(visible)
		{
			// Centers the dialog over its parent: a parent at y 50 and 600 high, with a 270 high
			// dialog, gives 50 + 300 - 135 = 215. The parent must be showing on screen.
			setLocation(((int) (getParent().getLocationOnScreen().x + getParent().getBounds().getWidth() / 2 - getBounds().getWidth() / 2)), ((int) (getParent().getLocationOnScreen().y + getParent().getBounds().getHeight() / 2 - getBounds().getHeight() / 2)));
		}
		super.setVisible(visible);
	}
	
	public void populateFields(AttributeSet attributes)
	{
		this.attributes = attributes;
		// Each attribute is cast to String, so a non-String value would throw here. A missing
		// attribute sets its field to empty text instead of keeping text from an earlier call.
		String name = (String) attributes.getAttribute(HTML.Attribute.NAME);
		if((name != null) && (this.attributes.containsAttribute(HTML.Attribute.NAME, name)))
		{
			nameField.setText(name);
		}
		else
		{
			nameField.setText("");
		}
		String value = (String) attributes.getAttribute(HTML.Attribute.VALUE);
		if((value != null) && (this.attributes.containsAttribute(HTML.Attribute.VALUE, value)))
		{
			valueField.setText(value);
		}
		else
		{
			valueField.setText("");
		}
		String checked = (String) attributes.getAttribute(HTML.Attribute.CHECKED);
		if((checked != null) && (this.attributes.containsAttribute(HTML.Attribute.CHECKED, checked)))
		{
			// The checked value is lowercased before it is selected. With no checked attribute,
			// one fixed option is selected instead.
			fieldTypeComboBox.setSelectedItem(checked.toLowerCase());
		}
		else
		{
			fieldTypeComboBox.setSelectedItem(decode(""));
		}
		// The class list is rebuilt from the editor on every call, replacing any earlier model.
		styleClassComboBox.setModel(new DefaultComboBoxModel<>(editor.getStyleClasses()));
		String style = (String) attributes.getAttribute(HTML.Attribute.CLASS);
		if((style != null) && (this.attributes.containsAttribute(HTML.Attribute.CLASS, style)))
		{
			styleClassComboBox.setSelectedItem(style);
		}
		else
		{
			// Index -1 clears the selection, so getSelectedItem returns null and buildAttributes
			// drops the class attribute.
			styleClassComboBox.setSelectedIndex(-1);
		}
	}
	
	public AttributeSet buildAttributes()
	{
		// A cancelled dialog returns null instead of a set.
		if(cancelled)
		{
			return null;
		}
		// The copy keeps every attribute of the original element, including ones this dialog does
		// not edit, and leaves the stored set unchanged.
		SimpleAttributeSet newAttributes = new SimpleAttributeSet(attributes);
		Object text = fieldTypeComboBox.getSelectedItem();
		// CHECKED is always written. It gets one fixed value when the selected type equals one
		// particular option, and an empty string otherwise.
		newAttributes.addAttribute(HTML.Attribute.CHECKED, ((text.equals(decode(""))) ? decode("") : ""));
		// Name and value are written even when empty, so clearing a field gives an empty attribute
		// rather than removing it.
		newAttributes.addAttribute(HTML.Attribute.NAME, nameField.getText());
		newAttributes.addAttribute(HTML.Attribute.VALUE, valueField.getText());
		// A selected or typed class is written. With no selection, the class attribute inherited
		// from the copy is removed.
		if(styleClassComboBox.getSelectedItem() != null)
		{
			newAttributes.addAttribute(HTML.Attribute.CLASS, styleClassComboBox.getSelectedItem());
			return newAttributes;
		}
		newAttributes.removeAttribute(HTML.Attribute.CLASS);
		return newAttributes;
	}
	
	public void setFileChooser(JFileChooser chooser)
	{
		fileChooser = chooser;
	}
	
	// Entry points used by the separate listener classes
	static void handleWindowClosing(InputElementDialog dialog, WindowEvent e)
	{
		dialog.onWindowClosing(e);
	}
	
	static void handleTypeSelected(InputElementDialog dialog, ActionEvent e)
	{
		dialog.onTypeSelected(e);
	}
	
	static void handleCancel(InputElementDialog dialog, ActionEvent e)
	{
		dialog.onCancel(e);
	}
	
	static void handleOkButtonMouse(InputElementDialog dialog, MouseEvent e)
	{
		dialog.focusOkButton(e);
	}
	
	static void handleOk(InputElementDialog dialog, ActionEvent e)
	{
		dialog.onOk(e);
	}
	
	// Reverses the XOR scrambling of string literals
	private static String decode(String str)
	{
		char[] data = str.toCharArray();
		int cullen = data.length;
		int mismatch = 0;
		int symbol;
		// Each character is XORed with one of five key characters, chosen by its position modulo
		// 5. An empty input returns an empty string.
		for(int i = 0; i < cullen; ++i, ++mismatch, mismatch %= 5)
		{
			symbol = 0;
			switch(mismatch)
			{
				case 0:
					symbol = '|';
					break;
				case 1:
					symbol = '0';
					break;
				case 2:
					symbol = '3';
					break;
				case 3:
					symbol = ';';
					break;
				default:
					symbol = '\u001a';
					break;
			}
			
			data[i] = (char) (data[i] ^ symbol);
		}
		String text = new String(data);
		return text;
	}
}
