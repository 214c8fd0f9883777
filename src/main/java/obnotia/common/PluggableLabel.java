/*
 * A JLabel that keeps an arbitrary content object for PluggableComponent; getImage always returns
 * null and the three visibility setters do nothing.
 */
package obnotia.common;

import java.awt.Image;

import javax.swing.JLabel;

public class PluggableLabel extends JLabel implements PluggableComponent {
	Object content;
	public static int counter = 0;
	public PluggableLabel(String str){
		super(str);
	}
	public Object getContent() {
		return content;
	}

	public Image getImage() {
		return null;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void setMainMenuVisible(boolean visible) {}

	public void setSourceVisible(boolean visible) {}

	public void setToolbarVisible(boolean visible) {}
}
