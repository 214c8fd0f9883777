/*
 * Runnable that paints a yellow raised label with a message in the bottom-right corner of an
 * EditorHost's visible area. A non-editable pane is drawn through its own new Graphics, and
 * otherwise through the one given to the constructor. The label box is kept in the pane's lastRect
 * so the next run can repaint the old area when the box moves.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

class OverlayPainter implements Runnable {

	private final Graphics graphics;
	private final EditorHost pane;

	OverlayPainter(EditorHost pane, Graphics g) {
		this.pane = pane;
		this.graphics = g;
	}
	
	public void run() {
        int mode = ControlFlags.mode;
        Graphics g = (mode == 0 && !this.pane.isEditable()) ? pane.getGraphics() : graphics;
        g.setFont(pane.overlayFont);
        Rectangle rect = this.pane.getVisibleRect();
        int right = rect.width + rect.x;
        int bottom = rect.height + rect.y;
        FontMetrics fm = g.getFontMetrics();
        String mess = xorText("");
        Shape clip = g.getClip();
        // Example: for a visible rect at (0,0) sized 400x300, text width 100 and line height 15,
        // the box is x=295, y=270, width 103, height 25.
        rect = new Rectangle(right - fm.stringWidth(mess) - 5, bottom - 2 * fm.getHeight(), fm.stringWidth(mess) + 3, fm.getHeight() + 10);
        if (mode == 0 && pane.lastRect != null) {
        	// Repainting the previous box erases a label left behind once the visible area has
        	// moved.
        	if (!pane.lastRect.equals(rect))
            	pane.repaint(pane.lastRect);
        }
        if (mode == 0) {
            // The clip is narrowed to the box while drawing and restored after it, so later
            // painting on g is not limited to the box.
            g.setClip(rect);
            g.setColor(Color.yellow);
            g.fill3DRect(right - fm.stringWidth(mess) - 5, bottom - 2 * fm.getHeight(), fm.stringWidth(mess) + 3, fm.getHeight() + 10, true);
            g.setColor(Color.black);
            // The baseline sits one line height above the bottom edge, which places the text
            // inside the box.
            g.drawString(mess, right - fm.stringWidth(mess) - 3, bottom - fm.getHeight());
            g.setClip(clip);
        }
        pane.lastRect = rect;
    }


	// Decodes a string masked with a repeating five-value XOR key.
	private static String xorText(String text) {
		char[] chars = text.toCharArray();
		int n = chars.length;
		int i = 0;
		while (i < n) {
			int m;
			switch (i % 5) {
				case 0: m = 59; break;
				case 1: m = 108; break;
				case 2: m = 86; break;
				case 3: m = 55; break;
				default: m = 1; break;
			}
			// Each char is XORed with the key entry at i % 5, so applying the method twice
			// restores the input.
			chars[i] = (char)(chars[i] ^ m);
			i++;
		}
		return new String(chars);
	}
	
}
