/*
 * Shows a color chooser with three buttons and records which button closed it, along with the
 * color the user picked. Separate listener classes send button presses and window closing through
 * the static handle methods into private handlers. Each handler stores a result code, hides the
 * dialog and disposes it. A change listener on the chooser's selection model keeps the picked
 * color up to date. A caller shows the dialog and, once it is hidden, reads getResult and
 * getSelectedColor.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorChooserDialog extends JDialog implements ChangeListener
{
	private JButton autoButton;
	private JColorChooser colorChooser;
	private JButton cancelButton;
	private JPanel buttonPanel;
	private JButton okButton;
	/**
	 * Only stateChanged sets this, and each show clears it to null. It therefore stays null when
	 * the user closes the dialog without changing the chooser's color.
	 */
	Color selectedColor = null;
	Color initialColor = null;
	
	/**
	 * Result codes stored in result. result starts at OK_OPTION, and onOk, onAuto, onCancel and
	 * window closing each overwrite it with their own code.
	 */
	public static int OK_OPTION = 0;
	public static int AUTO_OPTION = 1;
	public static int CANCEL_OPTION = 2;
	int result = OK_OPTION;
	
	/**
	 * When this is null, or the editor has no UI scale set, setVisible skips the extra scaling
	 * step.
	 */
	HTMLEditor editor;
	
	public ColorChooserDialog(Frame owner, boolean modal, String title)
	{
		super(owner, modal);
		setTitle(title);
		initComponents();
		// The listener is registered before setInitialColor, so the chooser's starting color also
		// passes through stateChanged. setVisible(true) clears it again.
		colorChooser.getSelectionModel().addChangeListener(this);
		setInitialColor(colorChooser.getBackground());
	}
	
	public ColorChooserDialog(Dialog owner, boolean modal, String title)
	{
		super(owner, modal);
		setTitle(title);
		initComponents();
		
		colorChooser.getSelectionModel().addChangeListener(this);
		setInitialColor(colorChooser.getBackground());
	}
	
	private void initComponents()
	{
		colorChooser = new JColorChooser();
		buttonPanel = new JPanel();
		okButton = new JButton();
		autoButton = new JButton();
		cancelButton = new JButton();
		
		//======== this ========
		addWindowListener(new PrintDialogCloseListener(this));
		Container contentPane = getContentPane();
		contentPane.add(colorChooser, BorderLayout.CENTER);
		
		//---- okButton ----
		okButton.setText(decode(""));
		okButton.addActionListener(new ColorChooserOkListener(this));
		buttonPanel.add(okButton);
		
		//---- autoButton ----
		autoButton.setText(decode(""));
		autoButton.addActionListener(new ColorChooserAutomaticListener(this));
		buttonPanel.add(autoButton);
		
		//---- cancelButton ----
		cancelButton.setText(decode(""));
		cancelButton.addActionListener(new ColorChooserCancelListener(this));
		buttonPanel.add(cancelButton);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}
	
	private void onCancel(ActionEvent e)
	{
		result = CANCEL_OPTION;
		setVisible(false);
		dispose();
	}
	
	private void onAuto(ActionEvent e)
	{
		result = AUTO_OPTION;
		setVisible(false);
		dispose();
	}
	
	private void onOk(ActionEvent e)
	{
		result = OK_OPTION;
		setVisible(false);
		dispose();
	}
	
	/**
	 * A null color is stored but leaves the chooser unchanged. setVisible then resets the chooser
	 * to its background color on each show.
	 */
	public void setInitialColor(Color color)
	{
		initialColor = color;
		if(color != null)
		{
			colorChooser.setColor(color);
		}
	}
	
	public Color getSelectedColor()
	{	
		return selectedColor;
	}

	private void onWindowClosing(WindowEvent e)
	{
		result = CANCEL_OPTION;
		setVisible(false);
		dispose();
	}
	
	public int getResult()
	{
		return result;
	}
	
	/**
	 * Every requested size is multiplied by ControlFlags.uiScale and truncated to int. At a scale
	 * of 1.5, the 440 by 440 used in setVisible becomes 660 by 660.
	 */
	public void setSize(int width, int height)
	{
		super.setSize(((int) (width * ControlFlags.uiScale)), ((int) (height * ControlFlags.uiScale)));
	}

	public void setVisible(boolean visible)
	{
		if(visible)
		{
			// Without an initial color, the chooser goes back to its own background color before
			// each show.
			if(initialColor == null)
			{
				colorChooser.setColor(colorChooser.getBackground());
			}
			selectedColor = null;
		}
		// This runs when hiding as well as showing, so every call reapplies the scaled size.
		setSize(440, 440);
		if(visible)
		{
			if((editor != null) && (editor.isScaleForUIElementsSet()))
			{
				ControlFlags.applyScale(this, editor.getScaleForUIElements(), editor);
			}
		}
		if(visible)
		{
			// Centers the dialog over its parent. A parent at x 100 that is 800 wide, with a 440
			// wide dialog, gives 100 + 400 - 220 = 280. The parent must be showing on screen,
			// since getLocationOnScreen throws otherwise.
			setLocation(((int) (getParent().getLocationOnScreen().x + getParent().getBounds().getWidth() / 2 - getBounds().getWidth() / 2)), ((int) (getParent().getLocationOnScreen().y + getParent().getBounds().getHeight() / 2 - getBounds().getHeight() / 2)));
		}
		// When the dialog is modal, showing it blocks until one of the handlers hides it. The
		// caller can then read the result and the color.
		super.setVisible(visible);
	}
	
	public static void main(String[] args)
	{
		
	}

	public void stateChanged(ChangeEvent e)
	{
		selectedColor = colorChooser.getColor();
	}
	
	// Entry points used by the separate listener classes
	static void handleWindowClosing(ColorChooserDialog dialog, WindowEvent e)
	{
		dialog.onWindowClosing(e);
	}
	
	static void handleOk(ColorChooserDialog dialog, ActionEvent e)
	{
		dialog.onOk(e);
	}
	
	static void handleAuto(ColorChooserDialog dialog, ActionEvent e)
	{
		dialog.onAuto(e);
	}
	
	static void handleCancel(ColorChooserDialog dialog, ActionEvent e)
	{
		dialog.onCancel(e);
	}
	
	// Reverses the XOR scrambling of string literals
	private static String decode(String str)
	{
		char[] data = str.toCharArray();
		int cullen = data.length;
		int mismatch = 0;
		int symbol;
		// Each character is XORed with one of five key characters, chosen by its position modulo
		// 5. The output has the same length as the input.
		for(int i = 0; i < cullen; ++i, ++mismatch, mismatch %= 5)
		{
			symbol = 0;
			switch(mismatch)
			{
				case 0:
					symbol = '\u007f';
					break;
				case 1:
					symbol = 'F';
					break;
				case 2:
					symbol = '7';
					break;
				case 3:
					symbol = 'y';
					break;
				default:
					symbol = 'I';
					break;
			}
			
			data[i] = (char) (data[i] ^ symbol);
		}
		String text = new String(data);
		return text;
	}
}
