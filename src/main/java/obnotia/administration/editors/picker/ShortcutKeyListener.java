/*
 * Watches a Swing HTML editor's panes for registered key combinations and, on a match, raises the
 * keystroke again as an SWT KeyDown on the owning Composite, on the default Display's thread.
 * Shortcuts are kept as one string of ';keyCode+shift+alt+ctrl+meta+altGraph;' records, and
 * keyPressed builds the same record to search for. The static toggled flag is shared with the
 * other picker classes and changes which branches they take.
 */
package obnotia.administration.editors.picker;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.HTMLEditorSWTBean;

/**
 * Very simple key listener which listens for given key-strokes
 * on a HTML-Editor.
 *
 */
public class ShortcutKeyListener extends KeyAdapter {

	Composite composite;

	/**
	 * For example, addShortcut(65,false,false,true,false,false) appends
	 * ';65+false+false+true+false+false;'.
	 */
	String shortcuts = "";

	public static boolean toggled;

	/**
	 * Contruct a Key-Listener for an SWT-Composite.
	 */
	public ShortcutKeyListener(Composite composite, HTMLEditorSWTBean bean) {
		final boolean t = toggled;
		this.composite = composite;
		bean.getHTMLEditorInstance().getInternalJEditorPane().addKeyListener(this);
		boolean visible = bean.getHTMLEditorInstance().isSourceEditorVisible();
		if (!t) {
			if (visible) {
				bean.getHTMLEditorInstance().getSourceJEditorPane().addKeyListener(this);
			}
			visible = bean.getHTMLEditorInstance().isPreviewVisible();
		}
		if (visible)
			bean.getHTMLEditorInstance().getPreviewJEditorPane().addKeyListener(this);
		// Inverts the shared flag whenever HTMLEditor.hp is nonzero.
		if (HTMLEditor.hp != 0) {
			toggled = !t;
		}

	}

	/**
	 * Contruct a Key-Listener for an SWT-Composite.
	 */
	public ShortcutKeyListener(Composite composite, HTMLEditor editor) {
		final boolean t = toggled;
		this.composite = composite;
		editor.getInternalJEditorPane().addKeyListener(this);
		boolean visible = editor.isSourceEditorVisible();
		if (!t) {
			if (visible) {
				editor.getSourceJEditorPane().addKeyListener(this);
			}
			visible = editor.isPreviewVisible();
		}
		// Unlike the bean constructor, this one leaves the shared flag alone.
		if (!visible)
			return;
		editor.getPreviewJEditorPane().addKeyListener(this);
	}

	/**
	 * Add a New Shortcut for the specidied parameters.
	 */
	public void addShortcut(int keyCode, boolean shift, boolean alt, boolean ctrl, boolean meta, boolean altGraph) {
		final boolean t = toggled;
		shortcuts = shortcuts + ";" + keyCode + "+" + shift + "+" + alt + "+" + ctrl + "+" + meta + "+" + altGraph + ";";
		if (t) {
			HTMLEditor.hp++;
		}
	}

	/**
	 * Clear all stored shortcuts
	 */
	public void clearShortcuts() {
		shortcuts = "";
	}

	/**
	 * keyPressed handler
	 */
	public void keyPressed(KeyEvent keyEvent) {
		// With no shortcuts registered, every key passes through untouched.
		if (shortcuts == null || shortcuts.equals("")) {
			return;
		}
		String comp = ";" + keyEvent.getKeyCode();

		comp += "+" + ((keyEvent.getModifiers() & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK);

		comp += "+" + ((keyEvent.getModifiers() & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK);

		comp += "+" + ((keyEvent.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK);

		comp += "+" + ((keyEvent.getModifiers() & KeyEvent.META_MASK) == KeyEvent.META_MASK);

		comp += "+" + ((keyEvent.getModifiers() & KeyEvent.ALT_GRAPH_MASK) == KeyEvent.ALT_GRAPH_MASK);

		comp += ";";
		// Matching the whole delimited record keeps one code from matching inside another, such as
		// 6 inside 65.
		if (shortcuts.indexOf(comp) == -1) {
			return;
		}

		final Event event = new Event();
		event.type = SWT.KeyDown;
		event.character = (char) keyEvent.getKeyCode();
		if (keyEvent.isShiftDown()) {
			event.stateMask |= SWT.SHIFT;
		}
		if (keyEvent.isControlDown()) {
			event.stateMask |= SWT.CONTROL;
		}
		if (keyEvent.isMetaDown()) {
			event.stateMask |= SWT.COMMAND;
		}
		if (keyEvent.isAltDown()) {
			event.stateMask |= SWT.ALT;
		}
		if (keyEvent.isAltGraphDown()) {
			event.stateMask |= 0x8000;
		}

		// syncExec blocks the AWT thread until SWT has delivered the event; consuming it
		// afterwards keeps the Swing pane from also handling the key.
		Display.getDefault().syncExec(new ShortcutNotifier(this, event));
		keyEvent.consume();
	}

}
