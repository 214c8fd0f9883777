package obnotia.common;

import java.awt.Image;

/**
 * A component that the editor loads as a plug-in: it edits a content, draws
 * it as an image and can hide its own menu, toolbar and source view.
 */
public interface PluggableComponent {

	public Object getContent();

	public void setContent(Object content);

	public Image getImage();

	/**
	 * Each of these three shows or hides one of the component's own parts.
	 */
	public void setMainMenuVisible(boolean visible);

	public void setToolbarVisible(boolean visible);

	public void setSourceVisible(boolean visible);
}
