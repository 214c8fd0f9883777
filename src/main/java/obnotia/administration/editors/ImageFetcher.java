/*
 * Runnable that loads the image for a CachedImageView from a URL and stores it in the holder. When
 * the URL's lowercase text ends with a given suffix, ImageIO decodes it directly. If that yields
 * nothing or fails, the Toolkit creates the image from the holder's key and starts preparing it
 * with the holder's observer. Only the Toolkit route reaches the shared imageCache, and every
 * route ends by refreshing and repainting the view.
 */
package obnotia.administration.editors;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

class ImageFetcher implements Runnable {

	private final CachedImageView holder;
	private final URL url;

	ImageFetcher(CachedImageView holder, URL url) {
		this.holder = holder;
		this.url = url;
	}

	public void run() {
        int mode = ControlFlags.mode;
        boolean matchesSuffix = url.toString().toLowerCase().endsWith(xorText(""));
        if (mode == 0) {
            if (matchesSuffix) {
                try {
                    // Scanning first registers any ImageIO reader plugins on the class path before
                    // read looks for one.
                    ImageIO.scanForPlugins();
                    BufferedImage bi = ImageIO.read(url);
                    // ImageIO.read returns null when no reader handles the stream, so that case
                    // falls through to the Toolkit loader.
                    if (bi != null) {
                        holder.image = bi;
                        CachedImageView.refreshView(holder);
                        CachedImageView.repaintView(holder);
                        return;
                    }
                } catch (Throwable th) { }
            }
            try {
                holder.image = Toolkit.getDefaultToolkit().getImage(holder.imageKey());
                // Width and height of -1 prepare the image at its natural size. Loading continues
                // in the background and reports to imageObserver.
                Toolkit.getDefaultToolkit().prepareImage(holder.image, -1, -1, holder.imageObserver);
            } catch (Throwable th) {
            	CachedImageView.refreshView(holder);
            	CachedImageView.repaintView(holder);
            	return;
            }
        }
        try {
            // A cache failure is ignored so the view is still refreshed below.
            CachedImageView.imageCache.put(holder.imageKey(), holder.image);
        } catch (Throwable th) { }
        CachedImageView.refreshView(holder);
        CachedImageView.repaintView(holder);
	}	

	// Decodes a string masked with a repeating five-value XOR key.
	private static String xorText(String text) {
		char[] chars = text.toCharArray();
		int n = chars.length;
		int i = 0;
		while (i < n) {
			int m;
			switch (i % 5) {
				case 0: m = 66; break;
				case 1: m = 49; break;
				case 2: m = 16; break;
				case 3: m = 73; break;
				default: m = 105; break;
			}
			// Each char is XORed with the key entry at i % 5, so applying the method twice
			// restores the input.
			chars[i] = (char)(chars[i] ^ m);
			i++;
		}
		return new String(chars);
	}

}
