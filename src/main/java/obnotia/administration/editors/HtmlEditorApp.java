/*
 * Runs the editor as a desktop application. main tries the system look and feel, places a new
 * HTMLEditor with in-preview browsing enabled in the centre of a frame, and shows it. The class
 * implements several listener interfaces whose handlers do nothing or print diagnostics to
 * standard output, though main never registers an instance. addMouseListenerRecursively attaches
 * one mouse listener down a component tree.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class HtmlEditorApp implements
		DocumentListener,
		KeyListener,
		MouseListener,
		MouseMotionListener,
		CaretListener,
		ActionListener,
		FocusListener {

	public static void main(String[] args) {
		// A failure to set the system look and feel is ignored, leaving Swing's default.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
		}

		JFrame frame = new JFrame();
		frame.setBackground(Color.white);
		frame.setTitle(decode(""));

		// Kept in the static field so actionPerformed can print the last word added to the
		// dictionary.
		editor = new HTMLEditor();
		editor.setBrowsingInPreviewEnabled(true);

		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(BorderLayout.CENTER, editor);

		// 980 by 600 pixels, placed 100 pixels right of and below the screen's top-left corner.
		frame.setSize(940 + 40, 600);
		frame.setLocation(100, 100);
		// Closing this frame ends the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.show();
	}

	public void focusGained(FocusEvent fe) {
		System.out.println(decode("") + fe);
	}

	public void focusLost(FocusEvent fe) {
		System.out.println(decode("") + fe);
	}

	public void caretUpdate(CaretEvent e) {

	}

	public void changedUpdate(DocumentEvent e) {

	}

	public void insertUpdate(DocumentEvent e) {

	}

	public void removeUpdate(DocumentEvent e) {

	}

	public void actionPerformed(ActionEvent ae) {
		System.out.println(decode("") + editor.getLastAddedWordToDictionary());
	}

	public void keyTyped(KeyEvent ke) {
	}

	/**
	 * With c at 0, F7 is consumed and reported. After that, the method continues only while Ctrl
	 * is held, and prints a message for Ctrl+Space. kc briefly holds the Ctrl state before being
	 * reset to the key code.
	 */
	public void keyPressed(KeyEvent ke) {
		int c = ControlFlags.flag;
		int kc = ke.getKeyCode();
		if (c == 0) {
			if (kc == KeyEvent.VK_F7)
			{
				ke.consume();
				System.out.println(decode(""));
			}
			kc = ke.isControlDown() ? 1 : 0;
		}

		if (c == 0) {
			if (kc == 0)
				return;

			kc = ke.getKeyCode();
		}
		if (kc == KeyEvent.VK_SPACE)
			System.out.println(decode(""));
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Depth-first: each child that is a Container gets the listener, then has its own children
	 * visited. The container passed in does not receive the listener itself, and non-Container
	 * children are skipped.
	 */
	public static void addMouseListenerRecursively(Container container, MouseListener mouseListener) {
        int c = ControlFlags.flag;
Component[] components = container.getComponents();
		for (int k = 0; k < components.length; k++) {
			if (c == 0) if (components[k] instanceof Container) {
				components[k].addMouseListener(mouseListener);
				addMouseListenerRecursively((Container) components[k], mouseListener);
			}
			if (c != 0) addMouseListenerRecursively((Container) components[k], mouseListener);
			if (c != 0) break;
		}
	}

    // Reverses the XOR string obfuscation
    private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int pending = (length == 1 ? 0 : 1);
		while (true) if (pending != 0) {
			if (index >= length) return new String(chars);
			pending = 0;
		} else {
			char[] buffer = chars;
			int position = index;
			while (true) {
				char ch = buffer[position];
				switch (index % 5) {
					case 0:
						buffer[position] = (char) (ch ^ 92);
						break;
					case 1:
						buffer[position] = (char) (ch ^ 63);
						break;
					case 2:
						buffer[position] = (char) (ch ^ 38);
						break;
					case 3:
						buffer[position] = (char) (ch ^ 119);
						break;
					default:
						buffer[position] = (char) (ch ^ 34);
				}
				index++;
				if (length != 0) {
					pending = 1;
					break;
				}
				buffer = chars;
				position = length;
			}
		}
	}

    static HTMLEditor editor;

}
