// Stand-in for the JAI codec API, which no registry serves: decodes one image of a stream.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageDecoder {

    /**
     * Only this method here; JAI's interface declares more.
     */
    RenderedImage decodeAsRenderedImage() throws IOException;
}
