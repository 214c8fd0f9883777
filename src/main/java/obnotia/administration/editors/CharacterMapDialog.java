/*
 * Shows a dialog that lets the user pick a font, browse every character that font can draw in a
 * 20-column table, preview one glyph and insert it into an attached HTMLEditor. Choosing a font
 * runs loadGlyphs, which rebuilds the table; moving the mouse over the table calls showPreview,
 * which reads the selected cell into the floating popup label, the preview panel and selectedChar.
 * The insert button passes selectedChar and selectedFont to the editor, so setEditor must be
 * called before inserting. Each time the dialog is shown, setVisible resizes, scales and centers
 * it over its parent. The static forward methods let listener classes in the same package reach
 * the private handlers.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLEditorKit;

public class CharacterMapDialog extends JDialog implements ListCellRenderer {

	/**
	 * Assigned only by setEditor and null before that; onInsertButton and the UI scaling in
	 * setVisible both use it.
	 */
	HTMLEditor editor;
	private JComboBox allFontsComboBox;
	/**
	 * Only showPreview changes this, so it stays -1 until a selected cell has been previewed.
	 */
	int selectedChar = -1;
	/**
	 * A single label is reused for every combo box entry; getListCellRendererComponent restyles it
	 * on each call.
	 */
	JLabel rendererLabel = new JLabel();
	/**
	 * Font of the current table contents, sent with the character on insert so the editor gets
	 * both.
	 */
	Font selectedFont;

	public CharacterMapDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		initComponents();
		charTable.setColumnSelectionAllowed(false);
		popupLabel.setVisible(false);
		// Adding popupLabel here moves it out of the content pane, where initComponents put it,
		// because a Swing component has only one parent; on the popup layer it floats above the
		// table.
		this.getLayeredPane().add(popupLabel, JLayeredPane.POPUP_LAYER);
		allFontsComboBox.setRenderer(this);
		// Fills the table for the combo box's initial font, because no item event fires for the
		// starting selection.
		onFontSelected(null);
	}

	public CharacterMapDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		charTable.setColumnSelectionAllowed(false);
		popupLabel.setVisible(false);
		this.getLayeredPane().add(popupLabel, JLayeredPane.POPUP_LAYER);
		allFontsComboBox.setRenderer(this);
		onFontSelected(null);
	}

	private void initComponents() {
		fontLabel = new JLabel();
		allFontsComboBox = new JComboBox();
		tableScrollPane = new JScrollPane();
		charTable = new JTable();
		closeButton = new JButton();
		insertButton = new JButton();
		popupLabel = new JLabel();
		previewPanel = new JPanel();
		codeLabel = new JLabel();
		glyphLabel = new JLabel();

		// With a null layout, each setBounds call below fixes a component's place; setVisible
		// later sets the dialog's size anyway.
		getContentPane().setLayout(null);

		setTitle(decryptString(""));
		setResizable(false);
		addWindowListener(new CharacterMapCloseListener(this));

		fontLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		fontLabel.setText(decryptString(""));
		getContentPane().add(fontLabel);
		fontLabel.setBounds(10, 20, 150, 16);

		// The font list comes from the editor's shared font names, so setEditor can find the
		// editor's current font among these items.
		allFontsComboBox.setModel(new DefaultComboBoxModel(HTMLEditor.fontNames));
		allFontsComboBox.addItemListener(new ItemStateRelay(this));
		getContentPane().add(allFontsComboBox);
		allFontsComboBox.setBounds(170, 20, 270, 25);

		// The column names fix how many cells a row has; loadGlyphs builds rows of 20 characters
		// to fill them.
		charTable.setModel(new CharacterTableModel(this, new Object[][]{},
				new String[]{decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString("")}));
		charTable.setCellSelectionEnabled(true);
		charTable.setRowSelectionAllowed(false);
		// With no header, the grid shows only characters.
		charTable.setTableHeader(null);
		// These listeners route the table's key, mouse and drag/move events back to the dialog's
		// private handlers.
		charTable.addKeyListener(new KeyEventForwarder(this));
		charTable.addMouseListener(new EditorMouseAdapter(this));
		charTable.addMouseMotionListener(new MouseDragMoveRelay(this));

		tableScrollPane.setViewportView(charTable);

		getContentPane().add(tableScrollPane);
		tableScrollPane.setBounds(10, 50, 430, 240);

		closeButton.setText(decryptString(""));
		closeButton.setMargin(new Insets(2, 0, 2, 0));
		closeButton.addActionListener(new CharacterMapCloseButtonListener(this));

		getContentPane().add(closeButton);
		closeButton.setBounds(360, 330, 75, 26);

		insertButton.setText(decryptString(""));
		insertButton.setMargin(new Insets(2, 4, 2, 0));
		insertButton.addActionListener(new CharacterMapInsertButtonListener(this));

		getContentPane().add(insertButton);
		insertButton.setBounds(240, 330, 110, 26);

		popupLabel.setBackground(new Color(0, 51, 153));
		popupLabel.setForeground(Color.white);
		popupLabel.setHorizontalAlignment(SwingConstants.CENTER);
		popupLabel.setBorder(new LineBorder(Color.black));
		popupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		popupLabel.setOpaque(true);
		getContentPane().add(popupLabel);
		popupLabel.setBounds(390, 290, 70, 50);

		previewPanel.setLayout(null);

		previewPanel.setBorder(new TitledBorder(decryptString("")));
		previewPanel.setOpaque(false);

		codeLabel.setText(decryptString(""));
		previewPanel.add(codeLabel);
		codeLabel.setBounds(10, 20, 100, 20);

		previewPanel.add(glyphLabel);
		glyphLabel.setBounds(130, 20, 80, 30);

		getContentPane().add(previewPanel);
		previewPanel.setBounds(10, 300, 220, 60);

		pack();
	}

	/**
	 * Escape hides only the floating glyph popup, not the dialog.
	 */
	private void onKeyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			popupLabel.setVisible(false);
		}
	}

	private void onKeyReleased(KeyEvent e) {
	}

	private void onMouseClicked(MouseEvent e) {
	}

	private void onMousePressed(MouseEvent e) {
	}

	private void onMouseReleased(MouseEvent e) {
	}

	private void onMouseMoved(MouseEvent e) {
		showPreview(e.getX(), e.getY());
	}

	private void onMouseEntered(MouseEvent e) {
	}

	/**
	 * The event is not read, which lets the constructors pass null. When Asian glyphs are skipped,
	 * WindowFrontRunner is queued on the event thread so it runs after the events now pending.
	 */
	private void onFontSelected(ItemEvent e) {
		loadGlyphs();
		if (HTMLEditor.skipAsianGlyphs) SwingUtilities.invokeLater(new WindowFrontRunner(this));
	}

	/**
	 * The table uses the font at 13 points, while the popup and preview labels use it at 24 points
	 * so the glyph reads clearly.
	 */
	private void loadGlyphs() {
		charTable.clearSelection();
		popupLabel.setVisible(false);

		DefaultTableModel model = (DefaultTableModel) charTable.getModel();
		// Clearing the rows first stops the previous font's characters from staying in the table.
		model.setRowCount(0);
		Font font = new Font((String) allFontsComboBox.getSelectedItem(), Font.PLAIN, 13);
		selectedFont = font;
		charTable.setFont(selectedFont);
		popupLabel.setFont(font.deriveFont(24f));
		glyphLabel.setFont(font.deriveFont(24f));

		font.getNumGlyphs();
		int count = 0;
		Character[] line = new Character[20];
		for (int i = 0; i < 66000; i++) {

			// when enabled, characters without a block and East Asian blocks are left out
			boolean excluded = HTMLEditor.skipAsianGlyphs && ((Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.HIRAGANA)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.KATAKANA)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_COMPATIBILITY)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_COMPATIBILITY)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.HIRAGANA)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.KATAKANA)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.HANGUL_JAMO)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.HANGUL_SYLLABLES)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.KANNADA)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.KANGXI_RADICALS)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.KANBUN)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
					|| (Character.UnicodeBlock.of((char) i) != null && Character.UnicodeBlock.of((char) i) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
					|| Character.UnicodeBlock.of((char) i) == null);
			// A code is kept only if it is not excluded and the chosen font has a glyph for it.
			boolean display = !excluded && font.canDisplay((char) i);
			if (display) {
				line[count] = new Character((char) i);
				count++;
				// Rows are added in batches of 20 characters. For example, the 20th displayable
				// code fills line[19], the row goes to the model, and a new array and a zero count
				// begin the next row.
				if (count == 20) {
					model.addRow(line);
					// After each added row the thread yields and the table is asked to repaint.
					Thread.currentThread().yield();
					charTable.repaint();
					line = new Character[20];
					count = 0;
				}
			}
		}
	}

	/**
	 * Hiding rather than disposing keeps the dialog and its loaded table for the next time it is
	 * shown.
	 */
	private void onCloseButton(ActionEvent e) {
		setVisible(false);
	}

	/**
	 * selectedChar is the last character previewed, not necessarily the cell that is selected now,
	 * and the dialog closes after the insert.
	 */
	private void onInsertButton(ActionEvent e) {
		editor.insertCharacter(selectedChar, selectedFont);
		setVisible(false);
	}

	private void onWindowClosing(WindowEvent e) {
		setVisible(false);
	}

	/**
	 * Sets component size, scaled by the UI scale factor.
	 */
	public void setSize(int width, int height) {
		// Both sizes are multiplied by the UI scale factor and truncated; with a factor of 1.25,
		// setVisible's 460 by 400 becomes 575 by 500.
		super.setSize((int) (width * ControlFlags.uiScaleFactor), (int) (height * ControlFlags.uiScaleFactor));
	}

	/**
	 * Sets current visibility state and resizes component before displaying it.
	 * When shown, the dialog is centered over its parent.
	 *
	 * @param show whether component is to be displayed.
	 */
	public void setVisible(boolean show) {
		// The size is reset on every call, hide included, through the scaled setSize above.
		setSize(460, 400);
		if (show && editor != null && editor.isScaleForUIElementsSet())
			ControlFlags.scaleComponents(this, editor.getScaleForUIElements(), editor);

		// The stale selection and popup are cleared before showing. Centering example: a parent at
		// x 100 and 800 wide, with the dialog 460 wide, gives 100 + 400 - 230 = 270.
		if (show == true) {
			charTable.clearSelection();
			popupLabel.setVisible(false);
			this.setLocation((int) (getParent().getLocationOnScreen().x + getParent().getBounds().getWidth() / 2 - getBounds().getWidth() / 2),
					(int) (getParent().getLocationOnScreen().y + getParent().getBounds().getHeight() / 2 - getBounds().getHeight() / 2));
		}
		super.setVisible(show);
	}

	/**
	 * The glyph comes from the table's selected cell, not from the cell under x and y; the
	 * coordinates only place the popup 10 pixels up and left of the pointer, after conversion from
	 * table to dialog coordinates.
	 */
	public void showPreview(int x, int y) {
		DefaultTableModel model = (DefaultTableModel) charTable.getModel();
		int selRow = charTable.getSelectedRow();
		int selColumn = charTable.getSelectedColumn();

		// The bounds check skips the update when no cell is selected (index -1) or the selection
		// lies outside the current rows, for example just after loadGlyphs cleared them.
		if (selRow >= 0 && selColumn >= 0 && selRow < model.getRowCount() && selColumn < model.getColumnCount()) {
			char ch = ((Character) model.getValueAt(selRow, selColumn)).charValue();
			popupLabel.setText(Character.toString(ch));
			glyphLabel.setText(Character.toString(ch));
			Point l = SwingUtilities.convertPoint(charTable, x - 10, y - 10, this);
			popupLabel.setLocation(l);
			popupLabel.setVisible(true);
			// The code is shown in decimal, so 'A' shows 65.
			codeLabel.setText(decryptString("") + ((int) ch));
			selectedChar = ch;
		}
	}

	/**
	 * Sets editor component for which it is used.
	 *
	 * @param e associated editor.
	 */
	public void setEditor(HTMLEditor e) {
		editor = e;

		// The font family is read from a copy of the editor pane's input attributes, which are the
		// styles that new typing would get.
		String font = StyleConstants.getFontFamily((MutableAttributeSet) ((HTMLEditorKit) editor.getInternalJEditorPane().getEditorKit()).getInputAttributes().copyAttributes());

		// A missing family, and one particular family name, are both replaced by fixed names
		// before the search.
		if (font == null) {
			font = decryptString("");
		} else if (font.equalsIgnoreCase(decryptString(""))){
			font = decryptString("");
		}

		// The match ignores case. If several items match, the last one stays selected, and a
		// changed selection sets off the item listener, which reloads the glyph table.
		int count = allFontsComboBox.getItemCount();
		//look for current font name
		for (int i = 0; i < count; i++) {
			if (((String) allFontsComboBox.getItemAt(i)).equalsIgnoreCase(font)) {
				allFontsComboBox.setSelectedIndex(i);
			}
		}
	}

	/**
	 * Each font name is drawn as plain text, white on the system highlight color when selected and
	 * black on white otherwise.
	 */
	public Component getListCellRendererComponent(
			JList list,
			Object value,            // value to display
			int index,               // cell index
			boolean isSelected,      // is the cell selected
			boolean cellHasFocus)    // the list and the cell have the focus
	{
		String s = (String) value;
		rendererLabel.setText(s);
		rendererLabel.setOpaque(true);
		rendererLabel.setBackground(isSelected ? SystemColor.textHighlight : Color.white);
		rendererLabel.setForeground(isSelected ? Color.white : Color.black);
		return rendererLabel;
	}

	/**
	 * Opens the dialog standalone, with no editor attached.
	 */
	public static void main(String args[]) {
		new CharacterMapDialog(new JFrame(), true).setVisible(true);
	}

	/**
	 * These package-level static methods give listener classes outside this class a way to call
	 * its private handlers.
	 */
	static void forwardWindowClosing(CharacterMapDialog dialog, WindowEvent e) {
		dialog.onWindowClosing(e);
	}

	static void forwardFontSelected(CharacterMapDialog dialog, ItemEvent e) {
		dialog.onFontSelected(e);
	}

	// the class of the table's cells, loaded once by the table model
	static Class classRef;

	/**
	 * A ClassNotFoundException is rethrown as a NoClassDefFoundError with the original exception
	 * as its cause, so callers need not catch a checked exception.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static void forwardKeyPressed(CharacterMapDialog dialog, KeyEvent e) {
		dialog.onKeyPressed(e);
	}

	static void forwardKeyReleased(CharacterMapDialog dialog, KeyEvent e) {
		dialog.onKeyReleased(e);
	}

	static void forwardMouseClicked(CharacterMapDialog dialog, MouseEvent e) {
		dialog.onMouseClicked(e);
	}

	static void forwardMouseMoved(CharacterMapDialog dialog, MouseEvent e) {
		dialog.onMouseMoved(e);
	}

	static void forwardMouseReleased(CharacterMapDialog dialog, MouseEvent e) {
		dialog.onMouseReleased(e);
	}

	static void forwardMouseEntered(CharacterMapDialog dialog, MouseEvent e) {
		dialog.onMouseEntered(e);
	}

	static void forwardMousePressed(CharacterMapDialog dialog, MouseEvent e) {
		dialog.onMousePressed(e);
	}

	static void forwardCloseButton(CharacterMapDialog dialog, ActionEvent e) {
		dialog.onCloseButton(e);
	}

	static void forwardInsertButton(CharacterMapDialog dialog, ActionEvent e) {
		dialog.onInsertButton(e);
	}

	/**
	 * Each character is XORed with one of five fixed values, chosen by its index modulo 5; for
	 * example, index 7 uses 7 % 5 = 2 and so 66. XOR undoes itself, so running the result through
	 * again gives back the input.
	 */
	private static String decryptString(String s){
		char[] characters;
		characters = s.toCharArray();
		int i = 0;
		while (i < characters.length) {
			int xorValue = 0;
			switch(i%5){
			case 0: xorValue = 92; break;
			case 1: xorValue = 102; break;
			case 2: xorValue = 66; break;
			case 3: xorValue = 15; break;
			default: xorValue = 12;
			}
			characters[i] = (char)(characters[i] ^ xorValue);
			i++;
		}
		return new String(characters);
	}

	/**
	 * These components are created in initComponents and placed with absolute bounds.
	 */
	private JTable charTable;
	private JLabel fontLabel;
	private JLabel glyphLabel;
	private JLabel popupLabel;
	private JLabel codeLabel;
	private JButton insertButton;
	private JPanel previewPanel;
	private JScrollPane tableScrollPane;
	private JButton closeButton;

	}
