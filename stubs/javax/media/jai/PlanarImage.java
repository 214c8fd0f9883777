// Stand-in for the JAI API, which no registry serves: an image held as a RenderedImage.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * Unlike JAI's abstract PlanarImage, which is itself a RenderedImage, this stub just wraps one.
 */
public class PlanarImage {

    private final RenderedImage image;

    private PlanarImage(RenderedImage image) {
        this.image = image;
    }

    public static PlanarImage wrapRenderedImage(RenderedImage image) {
        return new PlanarImage(image);
    }

    public BufferedImage getAsBufferedImage() {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        WritableRaster raster = image.getColorModel().createCompatibleWritableRaster(image.getWidth(), image.getHeight());
        image.copyData(raster);
        return new BufferedImage(image.getColorModel(), raster, image.getColorModel().isAlphaPremultiplied(), null);
    }
}
