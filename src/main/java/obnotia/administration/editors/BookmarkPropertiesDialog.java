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
	AttributeSet oldis;
	boolean canceladis=false;
	private JLabel listLabel;
	private JTextField nameField;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JButton OkButton;
	private JLabel jLabel1;
	private JList jList1;
	private JLabel jLabel2;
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
		jLabel1 = new JLabel();
		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		nameField = new JTextField();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		listLabel = new JLabel();
		jPanel3 = new JPanel();
		OkButton = new JButton();
		CancelButton = new JButton();
		jLabel1.setText(xorDecode(""));
		setTitle(xorDecode(""));
		setResizable(false);
		addWindowListener(new BookmarkDialogCloseListener(this));

		jPanel1.setLayout(null);
		jPanel1.setBorder(new TitledBorder(xorDecode("")));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText(xorDecode(""));
		jPanel1.add(jLabel2);
		jLabel2.setBounds(10, 30, 100, 16);

		jPanel1.add(nameField);
		nameField.setBounds(120, 30, 190, 20);

		jScrollPane1.setViewportView(jList1);

		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(120, 60, 190, 156);

		listLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		listLabel.setText(xorDecode(""));
		jPanel1.add(listLabel);
		listLabel.setBounds(10, 60, 100, 16);

		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		OkButton.setText(xorDecode(""));
		OkButton.setPreferredSize(new Dimension(100, 26));
		OkButton.addActionListener(new BookmarkOkListener(this));

		jPanel3.add(OkButton);

		CancelButton.setText(xorDecode(""));
		CancelButton.setToolTipText(xorDecode(""));
		CancelButton.setPreferredSize(new Dimension(100, 26));
		CancelButton.addActionListener(new BookmarkCancelListener(this));

		jPanel3.add(CancelButton);

		getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

		pack();
	}

	private void okPressed(ActionEvent evt)
	{
		setVisible(false);
		canceladis=true;
		dispose();
	}

	private void cancelPressed(ActionEvent evt)
	{
		canceladis=false;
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
		jList1.setModel(new DefaultComboBoxModel(items));
		jList1.setPreferredSize(null);
	}

	public void setAttributeSet(AttributeSet is)
	{
		SimpleAttributeSet sis;
		Object oba;
		int f=EditorUtils.flagValue;
		oldis=is;
		sis=(SimpleAttributeSet)is.getAttribute(HTML.Tag.A);
		if(f==0)
		{
			if(sis==null)
			{
				nameField.setText("");
				OkButton.requestFocus();
				return;
			}
			oba=sis.getAttribute(HTML.Attribute.NAME);
		}
		else
			oba=sis;
		String name=(String)oba;
		if(name!=null && sis.containsAttribute(HTML.Attribute.NAME, name))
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

	public AttributeSet getAttributeSet()
	{
		SimpleAttributeSet sis;
		MutableAttributeSet mas;
		Object oba;
		int f=EditorUtils.flagValue;

		if(canceladis)
			return null;
		sis=new SimpleAttributeSet(oldis.copyAttributes());
		sis.removeAttribute(StyleConstants.NameAttribute);
		mas=(MutableAttributeSet)oldis.getAttribute(HTML.Tag.A);
		if(mas==null)
			mas=new SimpleAttributeSet();
		oba=nameField.getText();
		if(f==0)
		{
			if(!((String)oba).equals("") && nameField.getText()!=null)
			{
				mas.addAttribute(HTML.Attribute.NAME, nameField.getText());
				sis.addAttribute(HTML.Tag.A, mas);
				if(!editor.tagNames.contains(nameField.getText()))
					editor.tagNames.addElement(nameField.getText());
				return sis;
			}
			oba=mas.getAttribute(HTML.Attribute.NAME);
		}
		// no name given: drop the bookmark name and forget it in the editor
		mas.removeAttribute(HTML.Attribute.NAME);
		if(oba!=null)
			editor.tagNames.removeElement(oba);
		return sis;
	}

	public void setSize(int width, int height)
	{
		super.setSize((int)(width*EditorUtils.scaleFactor), (int)(height*EditorUtils.scaleFactor));
	}

	public void setVisible(boolean visibleis)
	{
		int f=EditorUtils.flagValue;
		setSize(370, 310);
		if(f==0)
		{
			if(visibleis && editor!=null && editor.isScaleForUIElementsSet())
				EditorUtils.applyUIScale(this, editor.getScaleForUIElements(), editor);
			if(visibleis)
				setLocationRelativeTo(getParent());
			super.setVisible(visibleis);
		}
		if(visibleis)
			nameField.requestFocus();
	}

	/**
	 * Sets the editor whose bookmark names are kept up to date.
	 */
	public void setEditor(HTMLEditor e)
	{
		editor=e;
	}

	static void closeFromWindow(BookmarkPropertiesDialog d, WindowEvent evt)
	{
		d.windowClosed(evt);
	}

	static void okFromAction(BookmarkPropertiesDialog d, ActionEvent evt)
	{
		d.cancelPressed(evt);
	}

	static void cancelFromAction(BookmarkPropertiesDialog d, ActionEvent evt)
	{
		d.okPressed(evt);
	}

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
