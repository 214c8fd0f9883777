// Stand-in for the JAI codec API, which no registry serves: finds and runs the javax.imageio readers.
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public abstract class ImageCodec {

    /**
     * The names of the formats whose readers take the stream's data; the
     * stream is left where it was.
     */
    public static String[] getDecoderNames(SeekableStream src) throws IOException {
        Vector names = new Vector();
        src.mark(Integer.MAX_VALUE);
        try {
            ImageInputStream in = ImageIO.createImageInputStream(src);
            for (Iterator readers = ImageIO.getImageReaders(in); readers.hasNext();) {
                names.addElement(((ImageReader) readers.next()).getFormatName());
            }
        } finally {
            src.reset();
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /**
     * A decoder that reads the stream with a reader of the named format.
     */
    public static ImageDecoder createImageDecoder(final String name, final SeekableStream src, Object param) {
        // param is ignored in this stub, whereas JAI hands it to the decoder as its decode
        // settings.
        return new ImageDecoder() {
            public java.awt.image.RenderedImage decodeAsRenderedImage() throws IOException {
                Iterator readers = ImageIO.getImageReadersByFormatName(name);
                if (!readers.hasNext()) {
                    throw new IOException(name);
                }
                ImageReader reader = (ImageReader) readers.next();
                try (ImageInputStream in = ImageIO.createImageInputStream(src)) {
                    reader.setInput(in);
                    return reader.read(0);
                } finally {
                    reader.dispose();
                }
            }
        };
    }
}
