/*
 * A Swing dialog for editing the NAME attribute of an HTML anchor (the A tag entry) inside an
 * attribute set. The caller hands in the current attributes with setAttributeSet, shows the
 * dialog, and then reads getAttributeSet. That method returns null after Cancel; otherwise it
 * returns a copy with the anchor name updated and adds or removes that name in the editor's
 * tagNames list. setEditor must therefore be called before getAttributeSet whenever a name will be
 * added or removed. The button and window listeners reach the private handlers through the static
 * bridge methods at the end of the class.
 */
package obnotia.administration.editors;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Dialog for editing bookmark's properties.
 */
public class BookmarkPropertiesDialog extends JDialog
{
	/**
	 * Stored by setAttributeSet and read by getAttributeSet without a null check, so
	 * setAttributeSet must run first.
	 */
	AttributeSet oldAttributes;
	/**
	 * Set to true only by cancelPressed and cleared by okPressed; closing the window leaves it
	 * unchanged, so a close after a fresh setup still reads as accepted.
	 */
	boolean cancelled=false;
	private JLabel listLabel;
	private JTextField nameField;
	private JPanel propertiesPanel;
	private JPanel buttonPanel;
	private JScrollPane listScrollPane;
	private JButton OkButton;
	private JLabel captionLabel;
	private JList itemList;
	private JLabel nameLabel;
	private JButton CancelButton;
	HTMLEditor editor;

	/**
	 * Constructs dialog.
	 * @param owner dialog's owner.
	 * @param modal modal or not.
	 */
	public BookmarkPropertiesDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
		initComponents();
	}

	/**
	 * Constructs dialog.
	 * @param owner dialog's owner.
	 * @param modal modal or not.
	 */
	public BookmarkPropertiesDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		initComponents();
	}

	private void initComponents()
	{
		captionLabel = new JLabel();
		propertiesPanel = new JPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		listScrollPane = new JScrollPane();
		itemList = new JList();
		listLabel = new JLabel();
		buttonPanel = new JPanel();
		OkButton = new JButton();
		CancelButton = new JButton();
		captionLabel.setText(xorDecode(""));
		setTitle(xorDecode(""));
		setResizable(false);
		// Window closing is routed to windowClosed through closeFromWindow, which hides and
		// disposes the dialog without touching cancelled.
		addWindowListener(new BookmarkDialogCloseListener(this));

		// With a null layout every child must be positioned by hand, which is why each add below
		// is followed by a setBounds call.
		propertiesPanel.setLayout(null);
		propertiesPanel.setBorder(new TitledBorder(xorDecode("")));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setText(xorDecode(""));
		propertiesPanel.add(nameLabel);
		nameLabel.setBounds(10, 30, 100, 16);

		propertiesPanel.add(nameField);
		nameField.setBounds(120, 30, 190, 20);

		listScrollPane.setViewportView(itemList);

		propertiesPanel.add(listScrollPane);
		listScrollPane.setBounds(120, 60, 190, 156);

		listLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		listLabel.setText(xorDecode(""));
		propertiesPanel.add(listLabel);
		listLabel.setBounds(10, 60, 100, 16);

		getContentPane().add(propertiesPanel, java.awt.BorderLayout.CENTER);

		OkButton.setText(xorDecode(""));
		OkButton.setPreferredSize(new Dimension(100, 26));
		OkButton.addActionListener(new BookmarkOkListener(this));

		buttonPanel.add(OkButton);

		CancelButton.setText(xorDecode(""));
		CancelButton.setToolTipText(xorDecode(""));
		CancelButton.setPreferredSize(new Dimension(100, 26));
		CancelButton.addActionListener(new BookmarkCancelListener(this));

		buttonPanel.add(CancelButton);

		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

		// pack gives only an initial size; every later setVisible call resets it to 370x310 scaled
		// through setSize.
		pack();
	}

	private void cancelPressed(ActionEvent evt)
	{
		setVisible(false);
		cancelled=true;
		dispose();
	}

	private void okPressed(ActionEvent evt)
	{
		// Cleared so a reused dialog reports acceptance even after an earlier Cancel.
		cancelled=false;
		setVisible(false);
		dispose();
	}

	private void windowClosed(WindowEvent evt)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Test method.
 	 * @param args the command line arguments
 	 */
	public static void main(String args[])
	{
		BookmarkPropertiesDialog dlg=new BookmarkPropertiesDialog(new JFrame(), true);

		dlg.setVisible(true);
	}

	public void setItems(Vector items)
	{
		// DefaultComboBoxModel is used as the ListModel over the vector; resetting preferred size
		// to null lets the list recompute it from the new contents.
		itemList.setModel(new DefaultComboBoxModel(items));
		itemList.setPreferredSize(null);
	}

	/**
	 * Keeps attributes for getAttributeSet and reads the A tag entry, which must be a
	 * SimpleAttributeSet. With flagValue 0, a missing anchor blanks the field; otherwise the field
	 * shows the anchor's NAME when that is a non-null String present on the anchor, e.g.
	 * A{NAME="intro"} shows "intro".
	 */
	public void setAttributeSet(AttributeSet attributes)
	{
		SimpleAttributeSet anchor;
		Object nameValue;
		int f=EditorUtils.flagValue;
		oldAttributes=attributes;
		anchor=(SimpleAttributeSet)attributes.getAttribute(HTML.Tag.A);
		if(f==0)
		{
			if(anchor==null)
			{
				nameField.setText("");
				OkButton.requestFocus();
				return;
			}
			nameValue=anchor.getAttribute(HTML.Attribute.NAME);
		}
		else
			nameValue=anchor;
		String name=(String)nameValue;
		if(name!=null && anchor.containsAttribute(HTML.Attribute.NAME, name))
		{
			nameField.setText(name);
		}
		else
		{
			nameField.setText("");
		}
		if(f!=0)
			nameField.setText("");
		OkButton.requestFocus();
	}

	/**
	 * Example with flagValue 0: old set A{NAME="intro"} and field "top" give a copy whose anchor
	 * NAME is "top", with "top" added to tagNames if absent. An empty field instead takes the
	 * existing "intro", removes it from the anchor and from tagNames. The anchor is fetched from
	 * oldAttributes, not from the result.
	 */
	public AttributeSet getAttributeSet()
	{
		SimpleAttributeSet result;
		MutableAttributeSet anchor;
		Object nameValue;
		int f=EditorUtils.flagValue;

		if(cancelled)
			return null;
		result=new SimpleAttributeSet(oldAttributes.copyAttributes());
		// The returned copy leaves out StyleConstants.NameAttribute carried by the source set.
		result.removeAttribute(StyleConstants.NameAttribute);
		anchor=(MutableAttributeSet)oldAttributes.getAttribute(HTML.Tag.A);
		if(anchor==null)
			anchor=new SimpleAttributeSet();
		nameValue=nameField.getText();
		if(f==0)
		{
			if(!((String)nameValue).equals("") && nameField.getText()!=null)
			{
				anchor.addAttribute(HTML.Attribute.NAME, nameField.getText());
				result.addAttribute(HTML.Tag.A, anchor);
				// Guards against duplicate entries in the editor's name list.
				if(!editor.tagNames.contains(nameField.getText()))
					editor.tagNames.addElement(nameField.getText());
				return result;
			}
			nameValue=anchor.getAttribute(HTML.Attribute.NAME);
		}
		// no name given: drop the bookmark name and forget it in the editor
		anchor.removeAttribute(HTML.Attribute.NAME);
		if(nameValue!=null)
			editor.tagNames.removeElement(nameValue);
		return result;
	}

	public void setSize(int width, int height)
	{
		// Both dimensions are multiplied by EditorUtils.scaleFactor and truncated, e.g. 370x310 at
		// 1.5 becomes 555x465.
		super.setSize((int)(width*EditorUtils.scaleFactor), (int)(height*EditorUtils.scaleFactor));
	}

	public void setVisible(boolean visible)
	{
		int f=EditorUtils.flagValue;
		// Runs on hide as well as show, so every call resets the size.
		setSize(370, 310);
		if(f==0)
		{
			// UI scaling is applied only when showing and only once an editor with a scale has
			// been set.
			if(visible && editor!=null && editor.isScaleForUIElementsSet())
				EditorUtils.applyUIScale(this, editor.getScaleForUIElements(), editor);
			if(visible)
				setLocationRelativeTo(getParent());
			super.setVisible(visible);
		}
		// Focus goes to the name field after showing, overriding the OK-button focus requested in
		// setAttributeSet.
		if(visible)
			nameField.requestFocus();
	}

	/**
	 * Sets the editor whose bookmark names are kept up to date.
	 */
	public void setEditor(HTMLEditor e)
	{
		editor=e;
	}

	/**
	 * Package-level bridges that let the separate listener classes call the private handlers.
	 */
	static void closeFromWindow(BookmarkPropertiesDialog d, WindowEvent evt)
	{
		d.windowClosed(evt);
	}

	static void okFromAction(BookmarkPropertiesDialog d, ActionEvent evt)
	{
		d.okPressed(evt);
	}

	static void cancelFromAction(BookmarkPropertiesDialog d, ActionEvent evt)
	{
		d.cancelPressed(evt);
	}

	/**
	 * XORs each character with one of five fixed keys, chosen by index mod 5 and cycling; applying
	 * it twice returns the input, and an empty input yields an empty result.
	 */
	private static String xorDecode(String value)
	{
		char result[]=value.toCharArray();
		int length=result.length;
		int key=0;

		while (key<length)
		{
			switch(key%5)
			{
				case 0: result[key]=(char)(result[key]^51); break;
				case 1: result[key]=(char)(result[key]^63); break;
				case 2: result[key]=(char)(result[key]^86); break;
				case 3: result[key]=(char)(result[key]^4); break;
				default: result[key]=(char)(result[key]^8); break;
			}
			key++;
		}
		return(new String(result));
	}
}
