package obnotia.administration.editors.imaging;

import org.apache.batik.transcoder.wmf.tosvg.WMFRecordStore;

/**
 * The records and the header of a picture stream (a Windows metafile), read
 * by the metafile reader of the Batik library.
 */
public class ImageInfo extends WMFRecordStore {

    // size in pixels that the header gives
    public float getWidth() {
        // Each getter only renames a WMFRecordStore getter, so the values hold only once the store
        // has read a stream.
        return getWidthPixels();
    }

    public float getHeight() {
        return getHeightPixels();
    }

    // pixels per unit of the picture
    public float getScale() {
        // Multiplying a length in picture units by this gives pixels.
        return getUnitsToPixels();
    }

    // the picture's bounds, in its own units
    public float getX1() {
        return getLeftUnits();
    }

    public float getY1() {
        return getTopUnits();
    }

    public float getX2() {
        return getRightUnits();
    }

    public float getY2() {
        return getBottomUnits();
    }
}
