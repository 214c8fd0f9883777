/*
 * Paints a black dashed line through the middle of the component: horizontal at half height, or
 * vertical at half width. Which one it draws depends on the orientation, which defaults to
 * horizontal and is changed through setOrientation.
 */
package obnotia.administration.editors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class DividerLine extends JComponent {

	// Dashed stroke used to draw the line
	static float[] dashPattern = {3};
	/**
	 * The single dash length of 3 gives 3-pixel dashes with 3-pixel gaps, starting at phase 0.
	 */
	static BasicStroke dashedStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER, 1f, dashPattern, 0f);

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	int orientation = HORIZONTAL;
	
	public void paint(Graphics g) {
		int flag = ControlFlags.branchFlag;
		g.setColor(Color.black);
		((Graphics2D) g).setStroke(dashedStroke);
		
		if (flag == 0 ? orientation == HORIZONTAL : false) {
			g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
			if (flag == 0) {
				return;
			}
		}
		
		// An orientation other than HORIZONTAL or VERTICAL draws nothing.
		if (orientation == VERTICAL) {
			g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());
		}
	}
	
	public void setOrientation(int ori) {
		orientation = ori;
	}
}
