package obnotia.administration.editors.imaging;

import org.apache.batik.transcoder.wmf.tosvg.WMFPainter;

/**
 * Draws the records of a picture stream onto a graphics, through the
 * metafile painter of the Batik library.
 */
public class ImageDrawer extends WMFPainter {

    public ImageDrawer(ImageInfo info, int x, int y, float scale) {
        // The arguments go to Batik's painter as they are.
        super(info, x, y, scale);
    }
}
