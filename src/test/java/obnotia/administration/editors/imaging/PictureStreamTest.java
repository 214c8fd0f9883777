/*
 * Builds a small placeable Windows metafile in memory and renders it with StreamDecoder. The image
 * is expected to take its size from the header bounds, with the painted left half red and the rest
 * white.
 */
package obnotia.administration.editors.imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PictureStreamTest {

    @Test
    void aMetafileIsDrawnAtTheSizeOfItsHeader() {
        // WMF data is little-endian, and 120 bytes is more than the records need; the unused tail
        // is cut off below.
        ByteBuffer b = ByteBuffer.allocate(120).order(ByteOrder.LITTLE_ENDIAN);
        // placeable header: bounds 0,0 - 240,120 at 96 units an inch
        b.putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 240).putShort((short) 120).putShort((short) 96).putInt(0).putShort((short) 0);
        b.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(0).putShort((short) 1).putInt(7).putShort((short) 0);
        b.putInt(5).putShort((short) 0x020C).putShort((short) 120).putShort((short) 240); // window extent
        // A COLORREF keeps red in its low byte, so 0x0000FF is pure red.
        b.putInt(7).putShort((short) 0x02FC).putShort((short) 0).putInt(0x0000FF).putShort((short) 0); // red brush
        b.putInt(4).putShort((short) 0x012D).putShort((short) 0); // select it
        // Rectangle parameters go bottom, right, top, left, so this fills x 0 to 120 of the
        // 240-unit width.
        b.putInt(7).putShort((short) 0x041B).putShort((short) 120).putShort((short) 120).putShort((short) 0).putShort((short) 0); // left half
        b.putInt(3).putShort((short) 0);
        // Keeps only the bytes actually written.
        byte[] wmf = Arrays.copyOf(b.array(), b.position());

        BufferedImage image = new StreamDecoder().render(new DataInputStream(new ByteArrayInputStream(wmf)));
        float ppi = org.apache.batik.transcoder.wmf.tosvg.AbstractWMFReader.PIXEL_PER_INCH;
        // Header units are 96 an inch, scaled to the reader's pixels per inch; at 96 the image
        // would be 240 by 120.
        assertEquals((int) (240 * ppi / 96), image.getWidth());
        assertEquals((int) (120 * ppi / 96), image.getHeight());
        // A quarter of the width lies inside the red half, and three quarters lies outside it,
        // where the background is white.
        assertEquals(0xffff0000, image.getRGB(image.getWidth() / 4, image.getHeight() / 2));
        assertEquals(0xffffffff, image.getRGB(image.getWidth() * 3 / 4, image.getHeight() / 2));
    }
}
