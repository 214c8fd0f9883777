package obnotia.administration.editors.picker;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.SeekableStream;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.media.jai.PlanarImage;

/**
 * Loads images through ImageIO or, failing that, through the JAI codecs.
 */
public class ImageLoader {

	/**
	 * @param url
	 *            location of the image
	 * @return the loaded image, or null if it could not be decoded
	 * @throws Exception
	 */
	public static Image loadImage(URL url) throws Exception {
		final boolean t = ShortcutKeyListener.toggled;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream is = null;
		Image image = null;
		try {
			is = url.openStream();
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = is.read(buf)) > 0) {
				if (!t) {
					baos.write(buf, 0, i);
				}
				if (!t)
					continue;
				break;
			}
			image = decodeImage(baos.toByteArray());

		} catch (Throwable ex) {
			ex.printStackTrace();
		} finally {
			if (is != null) {
				is.close();
			}
		}

		return image;
	}

	/**
	 * Decodes images
	 * 
	 * @param data
	 *            the encoded image data
	 * @return the decoded image, or null if no decoder succeeded
	 * @throws Throwable
	 */
	public static Image decodeImage(byte[] data) throws Throwable {
		BufferedImage in = null;
		try {
			Iterator<ImageReader> readers = ImageIO
					.getImageReadersByFormatName(decrypt(""));
			if (readers.hasNext()) {
				in = ImageIO.read(new ByteArrayInputStream(data));
				if (in != null) {
					return in;
				}
			}
		} catch (Throwable t) {
			/** In this case, the other decoder will be tried */
		}
		try {
			SeekableStream s = new ByteArraySeekableStream(data);
			String[] names = ImageCodec.getDecoderNames(s);
			ImageDecoder dec = ImageCodec.createImageDecoder(names[0], s, null);
			RenderedImage im = dec.decodeAsRenderedImage();
			in = PlanarImage.wrapRenderedImage(im).getAsBufferedImage();
		} catch (Throwable t) {
			/**
			 * Will return a null value if no decoder was successfully invoke
			 */
		}
		return in;
	}

	private static String decrypt(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		// XOR every character with a position-dependent key
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ key(i));
			i++;
		}
		return new String(chars);
	}

	private static int key(int n) {
		int o = 0;
		switch (n % 5) {
		case 0:
			o = 28;
			break;
		case 1:
			o = 84;
			break;
		case 2:
			o = 36;
			break;
		case 3:
			o = 119;
			break;
		default:
			o = 109;
		}
		return o;
	}

}
