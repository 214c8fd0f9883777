/*
 * Wraps a Swing HTMLEditor in an AWT Panel and exposes the editor's content, toolbar, menu,
 * stylesheet and spellcheck operations by delegating each call to the one editor created in the
 * constructor. The constructor sets a system property and the platform look and feel before it
 * builds the editor, so the editor's Swing components are created under that look and feel.
 * Painting goes through update, which defers work to a SwtPaintRunnable on the Swing event thread,
 * and through paint, which asks the content pane to repaint its visible area. Keyboard shortcuts
 * are collected in a ShortcutKeyListener built lazily from an SWT Composite.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Panel;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.html.StyleSheet;

import org.eclipse.swt.widgets.Composite;

import obnotia.administration.editors.picker.ShortcutKeyListener;

public class HTMLEditorSWTBean extends Panel {

	/**
	 * Stays null until the first addKeyToKeyEventMask call creates it, and is reused after that;
	 * resetKeyEventMask checks for this null state.
	 */
	ShortcutKeyListener keyEventMask;

	/**
	 * Assigned once in the constructor; while it is null, the guarded methods below return early
	 * or return an empty string.
	 */
	HTMLEditor editor = null;

	public HTMLEditorSWTBean() {
		super();
		// Any failure while setting the property, whether a NoSuchMethodError or another
		// Throwable, is swallowed so that construction continues.
		try {
			try {
				System.setProperty(decodeString(""), decodeString(""));
			} catch (NoSuchMethodError e) {
			}
		} catch (Throwable ex) {
		}
		// The look and feel is installed before the editor exists because Swing components take
		// their UI delegates from the look and feel current at creation; if installation fails,
		// the existing one stays.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
		}
		// A BorderLayout add with no constraint places the editor in the center, so the editor
		// fills the whole panel.
		setLayout(new BorderLayout());
		editor = new HTMLEditor();
		add(editor);
	}

	/**
	 * Queues a SwtPaintRunnable holding this panel and g on the Swing event thread, and returns
	 * without painting anything itself.
	 */
	public void update(Graphics g) {
		SwingUtilities.invokeLater(new SwtPaintRunnable(this, g));
	}

	public void paint(Graphics g) {
		JComponent target = getHTMLEditorInstance();
		// When GuardFlags.guard is 0, the menu bar is painted straight into g if the main menu is
		// visible, and the repaint target changes from the editor to its content pane.
		if (GuardFlags.guard == 0) {
			if (getHTMLEditorInstance().isMainMenuVisible()) {
				getHTMLEditorInstance().getJMenuBar().paint(g);
			}
			target = (JComponent) getHTMLEditorInstance().getContentPane();
		}
		// repaint only schedules the content pane's visible rectangle; the actual drawing happens
		// later on the Swing event thread.
		target.repaint(
				((JComponent) getHTMLEditorInstance().getContentPane()).getVisibleRect());
	}	

	/**
	 * Each guarded delegate returns early only when GuardFlags.guard is 0 and no editor exists;
	 * when guard is nonzero, the call goes straight to the editor.
	 */
	public void setContent(String s) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setContent(s);
	}

	public void insertContent(String s) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.insertContent(s);
	}

	public void insertPlainText(String s) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.insertPlain(s);
	}

	public void setRemovedToolbarItems(String items) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setRemovedToolbarItems(items);
	}

	public void setRemovedMenuItems(String items) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setRemovedMenuItems(items);
	}

	public void setRemovedMenus(String items) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setRemovedMenus(items);
	}

	public void setStatusBarVisible(boolean visible) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setStatusBarVisible(visible);
	}

	public void setPopupMenuVisible(boolean visible) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setPopupMenuVisible(visible);
	}

	/**
	 * Getters with the same guard return an empty string rather than null when there is no editor.
	 */
	public String getContent() {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return "";
		}
		return editor.getContent();
	}

	public String getPlainText() {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return "";
		}
		return editor.getPlainText();
	}

	public void setToolBarVisible(boolean visible) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setToolBarVisible(visible);
	}

	public String getBodyContent() {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return "";
		}
		return editor.getBodyContent();
	}

	public void insertImage(String imageName) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.insertImage(imageName);
	}

	public void insertLink(String linkValue) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.insertLink(linkValue);
	}

	public void setDefaultCharset(String charset) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.setDefaultCharset(charset);
	}

	public void openLocation(String location) {
		if ( (GuardFlags.guard == 0) ? (editor == null) : (false)) {
			return;
		}
		editor.openLocation(location);
	}

	public void setExternalDictionary(String dictPath) {
		editor.setExternalDictionary(dictPath);
	}

	public void setPreviewModeOnly(boolean previewMode) {
		editor.setPreviewModeOnly(previewMode);
	}

	/**
	 * Works as a group with appendContentToContentBuffer and closeBufferAndInsert, which forward
	 * to the editor's appendContent and closeBuffer.
	 */
	public void openContentBuffer() {
		editor.openContentBuffer();
	}

	public void appendContentToContentBuffer(String content) {
		editor.appendContent(content);
	}

	public void closeBufferAndInsert() {
		editor.closeBuffer();
	}

	public int getBodyContentLenght() {
		return editor.getBodyContentLenght();
	}

	public int getContentLenght() {
		return editor.getContentLenght();
	}

	public String getBodyContentPortion(int startpos, int endpos) {
		return editor.getBodyContentPortion(startpos, endpos);
	}

	public String getContentPortion(int startpos, int endpos) {
		return editor.getContentPortion(startpos, endpos);
	}

	public void setSourceEditorVisible(boolean visible) {
		editor.setSourceEditorVisible(visible);
	}

	public void setPreviewVisible(boolean visible) {
		editor.setPreviewVisible(visible);
	}

	public void setAsYouTypeSpellcheckingEnabled(boolean enabled) {
		editor.setAsYouTypeSpellcheckingEnabled(enabled);
	}

	public boolean isDocumentEdited() {
		return editor.isDocumentEdited();
	}

	public void setPreferredPasteOperation(int pastemode) {
		editor.setPreferredPasteOperation(pastemode);
	}

	public int getPreferredPasteOperation() {
		return editor.getPreferredPasteOperation();
	}

	public void loadExternalStyleSheet(String sheet) {
		editor.loadExternalStyleSheet(sheet);
	}

	public String getBodyUnicodeContent() {
		return editor.getBodyUnicodeContent();
	}

	public void setSourceCodeModeOnly(boolean sourceOnly) {
		editor.setSourceCodeModeOnly(sourceOnly);
	}

	public void setShowBodyContentOnlyInSource(String showBodyContent) {
		editor.setShowBodyContentOnlyInSource(showBodyContent);
	}

	public String getExternalStyleSheetLocation() {
		return editor.getExternalStyleSheetLocation();
	}

	public void loadExternalStyleSheet(StyleSheet styleSheet, String sheet) {
		editor.loadExternalStyleSheet(styleSheet, sheet);
	}

	public void setExternalStyleSheetLocation(String stylesheetLocation) {
		editor.setExternalStyleSheetLocation(stylesheetLocation);
	}

	/**
	 * Forwards to the editor's loadRules.
	 */
	public void loadStyleSheetRules(String styleRules) {
		editor.loadRules(styleRules);
	}

	public void setDefaultInitialFont(String font) {
		editor.setDefaultInitialFont(font);
	}

	public void setDefaultInitialFontSize(String size) {
		editor.setDefaultInitialFontSize(size);
	}

	public String getContentAccessibleForScreenReaders() {
		return editor.getContentAccessibleForScreenReaders();
	}

	public String getBodyContentAccessibleForScreenReaders() {
		return editor.getBodyContentAccessibleForScreenReaders();
	}

	/**
	 * paint reaches the menu bar and the content pane through this accessor.
	 */
	public HTMLEditor getHTMLEditorInstance() {
		return editor;
	}

	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public void start() {
	}

	private static String decodeString(String oldvalue) {
		char[] str = oldvalue.toCharArray();
		for (int i = 0, max = str.length; i < max; i++)
			str[i] ^= ("\bJ3gc").charAt(i % 5);
		return new String(str);
	}
	
	/**
	 * On the first call, while GuardFlags.guard is 0, the listener is built from parent and this
	 * panel; later calls reuse it, so only the first parent counts.
	 */
	public void addKeyToKeyEventMask(Composite parent, int keyCode, boolean ctrlModifier, boolean shiftModifier,
			boolean altModifier, boolean metaModifier, boolean consume) {
		if (GuardFlags.guard == 0) {
			if (keyEventMask == null) {
				this.keyEventMask = new ShortcutKeyListener(parent, this);
			}
		}
		// The modifiers are passed in shift, alt, ctrl, meta order, which differs from this
		// method's own parameter order, where ctrl comes first.
		keyEventMask.addShortcut(keyCode, shiftModifier, altModifier, ctrlModifier, metaModifier, false);
	}

	/**
	 * With guard at 0 and no listener yet, there is nothing to clear and the method returns;
	 * otherwise all shortcuts are cleared and the listener itself is kept.
	 */
	public void resetKeyEventMask() {
		if (GuardFlags.guard == 0) {
			if (keyEventMask == null)
				return;
		}
		keyEventMask.clearShortcuts();
	}
	
}
