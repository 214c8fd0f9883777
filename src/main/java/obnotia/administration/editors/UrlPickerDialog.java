/*
 * Shows the page at a URL in a read-only JEditorPane and lets the user pick one of the page's
 * buttons; getResult returns that button's action command. Each component added to the pane goes
 * through styleButtons, which makes plain JButtons flat and registers the dialog as their focus
 * listener. focusGained highlights the focused button and records its command in selectedValue,
 * and focusLost only undoes the highlight. OK clears the cancelled flag, while Cancel and window
 * close set it, and getResult uses the flag together with prefix and selectedValue.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Dialog that shows an HTML page whose buttons can be selected; the result is
 * the action command of the last focused button, optionally prefixed.
 */
public class UrlPickerDialog extends JDialog implements ActionListener,
		FocusListener {

	/**
	 * The action command of the last focused button.
	 */
	String selectedValue;

	/**
	 * A flag used for indicating that the selection is cancelled.
	 */
	boolean cancelled = false;

	/**
	 * Scrollpane where the URL is rendered.
	 */
	private JScrollPane scrollPane;

	/**
	 * Editor pane showing the loaded page.
	 */
	private JEditorPane htmlPane;

	/**
	 * Button panel.
	 */
	private JPanel buttonPanel;

	/**
	 * OK button.
	 */
	private JButton okButton;

	/**
	 * Panel holding the labels.
	 */
	private JPanel labelPanel;

	private JLabel firstLabel;

	private JLabel secondLabel;

	/**
	 * Cancel button.
	 */
	private JButton cancelButton;
	private JLabel thirdLabel;

	/**
	 * Prefix prepended to the selected value in the result.
	 */
	String prefix;

	/**
	 * Editor whose UI scale settings are applied to this dialog.
	 */
	HTMLEditor editor;

	/**
	 * setSize runs after initComponents, so the 600 by 250 size replaces the size that pack
	 * computed.
	 */
	public UrlPickerDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setSize(600, 250);
	}

	private void initComponents() {
		scrollPane = new JScrollPane();
		htmlPane = new JEditorPane();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		labelPanel = new JPanel();
		firstLabel = new JLabel();
		secondLabel = new JLabel();
		thirdLabel = new JLabel();

		setTitle(decode(""));
		setResizable(false);
		// Closing the window is routed to onWindowClosing, so it counts as a cancel.
		addWindowListener(new WarningDialogCloseListener(this));
		// Every component the HTML view adds to the pane reaches styleButtons through this
		// adapter.
		htmlPane.addContainerListener(new ContainerAddedAdapter(this));
		htmlPane.addHyperlinkListener(new HyperlinkRelay(this));

		scrollPane.setViewportView(htmlPane);
		getContentPane().add(scrollPane,
				java.awt.BorderLayout.CENTER);

		okButton.setText(decode(""));
		okButton.setPreferredSize(new java.awt.Dimension(100, 23));
		okButton.addActionListener(new UrlPickerOkListener(this));

		buttonPanel.add(okButton);

		cancelButton.setText(decode(""));
		cancelButton.setPreferredSize(new java.awt.Dimension(100, 23));
		cancelButton.addActionListener(new UrlPickerCancelListener(this));

		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel,
				java.awt.BorderLayout.SOUTH);

		// One row of three equal cells, one cell for each label.
		labelPanel.setLayout(new java.awt.GridLayout(1, 3));

		firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
		firstLabel.setText(decode(""));
		firstLabel.setBorder(new EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
		firstLabel.setMaximumSize(new java.awt.Dimension(52, 20));
		firstLabel.setPreferredSize(new java.awt.Dimension(100, 20));
		labelPanel.add(firstLabel);

		secondLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		secondLabel.setText(decode(""));
		secondLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
		secondLabel.setPreferredSize(new java.awt.Dimension(50, 20));
		labelPanel.add(secondLabel);

		thirdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		thirdLabel.setText(decode(""));
		thirdLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
		labelPanel.add(thirdLabel);

		getContentPane().add(labelPanel,
				java.awt.BorderLayout.NORTH);

		pack();
	}

	/**
	 * Restyles a button the page adds so that it looks like flat text and reports focus to this
	 * dialog.
	 */
	private void styleButtons(ContainerEvent evt) {

		try {
			// The child is treated as a Container whose first component is the form control; any
			// other shape throws, the exception is caught below, and nothing is styled.
			Component component = ((Container) evt.getChild()).getComponent(0);

			// Only JButton instances are restyled and wired to the dialog; any other component
			// returns early.
			if (!(component instanceof JRadioButton)
					&& component instanceof JButton) {
				((JButton) component).setContentAreaFilled(false);
				((JButton) component).setBackground(SystemColor.textHighlight);
				((JButton) component).setBorderPainted(false);
				((JButton) component).setFocusPainted(false);
				((JButton) component).setFont(new Font(decode(""),
						Font.PLAIN, 12));
				((JButton) component).addActionListener(this);
				((JButton) component).addFocusListener(this);
				((JButton) component).setMargin(new Insets(0, 0, 0, 0));
			} else {
				return;
			}

			// The full text is saved as the action command before the visible text is shortened,
			// so selectedValue keeps the complete value.
			String content = ((JButton) component).getText();

			((JButton) component).setActionCommand(content);

			/* Show only the text after the last separator */

			int pos = content.lastIndexOf("");
			if (pos != -1 && !content.equals("")) {
				((JButton) component).setText(content.substring(pos + 1));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Frame hyperlink events are ignored; an activated link loads its URL into the same pane, and
	 * any failure is swallowed so the current page stays.
	 */
	private void onHyperlink(HyperlinkEvent evt) {
		HTMLDocument doc = (HTMLDocument) htmlPane.getDocument();
		if (!(evt instanceof HTMLFrameHyperlinkEvent)) {
			if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				try {
					htmlPane.setPage(evt.getURL());
				} catch (Throwable th) {
				}
			}
		}
	}

	/**
	 * Marks the pick as cancelled, so getResult returns null.
	 */
	private void onCancel(ActionEvent evt) {
		cancelled = true;
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Keeps whatever selectedValue the last focused page button left.
	 */
	private void onOk(ActionEvent evt) {
		cancelled = false;
		this.setVisible(false);
		this.dispose();
	}

	private void onWindowClosing(WindowEvent evt) {
		cancelled = true;
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Loads the page into the pane; a malformed URL or a load error is reported in an error dialog
	 * that includes the exception message.
	 */
	public void loadUrl(String url) {
		try {
			// A JEditorPane fires hyperlink events only when it is not editable, so this is needed
			// for onHyperlink.
			htmlPane.setEditable(false);
			htmlPane.setContentType(decode(""));
			URL page = new URL(url);
			htmlPane.setPage(page);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null,
					decode("") + ex.getMessage(),
					decode(""),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	public void setPrefix(String string) {
		prefix = string;
	}

	@Override
	public void setVisible(boolean bln) {
		// Scaling runs before the size is read below, so the centring uses the scaled size.
		if (bln && editor != null && editor.isScaleForUIElementsSet()) {
			EditorUtils.scaleComponents(this, editor.getScaleForUIElements(), editor);
		}

		if (bln) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int dialogWidth = getWidth();
			int dialogHeight = getHeight();
			// On a 1920 by 1080 screen, a 600 by 250 dialog is placed at 960 - 300 = 660 and 540 -
			// 125 = 415.
			setLocation((int) screenSize.getWidth() / 2 - dialogWidth / 2,
					(int) screenSize.getHeight() / 2 - dialogHeight / 2);
		}
		super.setVisible(bln);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		return;
	}

	/**
	 * The prefix is added only when both it and selectedValue are set: a prefix of "img/" with
	 * "a.png" gives "img/a.png". If OK is pressed before any page button gains focus, the result
	 * is null.
	 */
	public String getResult() {
		if (cancelled) {
			return null;
		} else if (prefix != null && selectedValue != null) {
			return prefix + selectedValue;
		} else {
			return selectedValue;
		}
	}

	@Override
	public void focusGained(FocusEvent evt) {
		// The source is always a JButton, because styleButtons registers this listener only on
		// JButtons. The last button to gain focus sets selectedValue.
		JButton b = (JButton) evt.getSource();
		b.setContentAreaFilled(true);
		b.setForeground(SystemColor.textHighlightText);
		selectedValue = b.getActionCommand();
	}

	@Override
	public void focusLost(FocusEvent evt) {
		// Only the look is reset; selectedValue is kept, so moving focus to OK does not lose the
		// pick.
		JButton b = (JButton) evt.getSource();
		b.setContentAreaFilled(false);
		b.setForeground(Color.black);
	}

	/**
	 * These static forwarders let the listener classes call the dialog's private handlers.
	 */
	static void forwardWindowClosing(UrlPickerDialog urlPickerDialog, WindowEvent event) {
		urlPickerDialog.onWindowClosing(event);
	}

	static void forwardStyleButtons(UrlPickerDialog urlPickerDialog, ContainerEvent event) {
		urlPickerDialog.styleButtons(event);
	}

	static void forwardHyperlink(UrlPickerDialog urlPickerDialog, HyperlinkEvent event) {
		urlPickerDialog.onHyperlink(event);
	}

	static void forwardOk(UrlPickerDialog urlPickerDialog, ActionEvent event) {
		urlPickerDialog.onOk(event);
	}

	static void forwardCancel(UrlPickerDialog urlPickerDialog, ActionEvent event) {
		urlPickerDialog.onCancel(event);
	}
	
	/**
	 * Uses the same index mod 5 XOR scheme as the other dialog, but with its own five keys.
	 */
	@SuppressWarnings("all")
	private static String decode(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= i % 5 == 0 ? 122 : i % 5 == 1 ? 25 : i % 5 == 2 ? 102 : i % 5 == 3 ? 113 : 95;
		}
		return new String(chars);
	}
}
