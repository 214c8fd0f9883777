package obnotia.administration.editors;

import java.awt.Graphics;

/**
 * The Class SwtPaintRunnable.
 */
class SwtPaintRunnable implements Runnable {

	/**
	 * Instantiates a new swt paint runnable.
	 * 
	 * @param bean the bean
	 * @param graphics2d the graphics2d
	 */
	SwtPaintRunnable(HTMLEditorSWTBean bean, Graphics graphics2d) {
		this.bean = bean;
		this.graphics = graphics2d;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		bean.paint(graphics);
	}

	/** The bean field. */
	private final HTMLEditorSWTBean bean;

	/** The graphics field. */
	private final Graphics graphics;
}
