package obnotia.common;

import java.awt.Image;

/**
 * Supplies an image.
 */
public interface ImageSource {

	/**
	 * Returns an image
	 * @return an image
	 */
	public Image  getImage();	
	
}
