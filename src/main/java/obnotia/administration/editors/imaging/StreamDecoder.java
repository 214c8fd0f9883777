/*
 * Turns a stream holding an ImageInfo into a picture: the info is read, an RGB image of its stated
 * width and height is filled white, and ImageDrawer paints onto it at offset 0,0 and scale 1.
 * render returns that image, renderBytes returns it encoded through ImageIO and bumps a shared
 * counter, and renderImage returns it unencoded. loadImage opens a URL and hands the stream to
 * renderImage. A read failure prints its stack trace and makes each of these return null.
 */
package obnotia.administration.editors.imaging;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class StreamDecoder {
    public static void main(String[] args) {
    }

    public StreamDecoder() {
    }

    public BufferedImage render(DataInputStream is) {
        ImageInfo ii = new ImageInfo();
        try {
            // Reading fills ii from the stream; if it throws IOException the trace is printed and
            // no image is built.
            ii.read(is);
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        float renderScale = 1f;

        // Width and height of the generated file
        float imageWidth = ii.getWidth(),
                imageHeight = ii.getHeight();
        float widthLimit_renderScale = imageWidth;
        float heightLimit_renderScale = imageHeight;
        float renderWidth = widthLimit_renderScale;
        float renderHeight = heightLimit_renderScale;
        // A negative size falls back to 100 pixels
        if (widthLimit_renderScale < 0)
        {
            renderWidth = 100;
        }
        if (heightLimit_renderScale < 0)
        {
            renderHeight = 100;
        }
        // The cast drops fractions, so a width of 640.9 gives 640; a width of zero is kept, and
        // BufferedImage rejects zero with IllegalArgumentException.
        int rendx = (int) renderWidth;
        int rendy = (int) renderHeight;

        int zoomx = 0, zoomy = 0;
        // zoom multiplies the info's scale by renderScale, here 1, so a scale of 2 gives 2 and an
        // X1 of 15.5 becomes 31.
        float zoom = ii.getScale() * renderScale;
        int x1 = (int) (ii.getX1() * zoom);
        int y1 = (int) (ii.getY1() * zoom);
        int x2 = (int) (ii.getX2() * zoom);
        int y2 = (int) (ii.getY2() * zoom);

        ImageDrawer draw = new ImageDrawer(ii,
                zoomx,
                zoomy,
                renderScale);

        BufferedImage renderImg = new BufferedImage((int) renderWidth, (int) renderHeight, BufferedImage.TYPE_INT_RGB);

        Graphics ig = renderImg.createGraphics();

        // The white fill runs before draw.paint, so any area the drawer leaves untouched stays
        // white instead of the image's initial black.
        ig.setColor(Color.WHITE);
        ig.fillRect(0, 0, rendx, rendy);

        draw.paint(ig);

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                // Any failure inside the encoder is discarded, so execution goes on to the stream
                // handling below.
                ImageIO.write(renderImg, decodeString(""), bos);
            }
            catch (Throwable t) {
            }
            bos.toByteArray();
            bos.flush();
            bos.close();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return renderImg;
    }

    /**
     * Same steps as render, then returns the encoded bytes; null when reading fails or when
     * conversion to bytes throws before ret is set.
     */
    public byte[] renderBytes(InputStream ins) {
        byte[] ret = null;
        ImageInfo ii = new ImageInfo();
        try {
            ii.read(new DataInputStream(ins));
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        float renderScale = 1f;

        // Width and height of the generated file
        float imageWidth = ii.getWidth(),
                imageHeight = ii.getHeight();
        float widthLimit_renderScale = imageWidth;
        float heightLimit_renderScale = imageHeight;
        float renderWidth = widthLimit_renderScale;
        float renderHeight = heightLimit_renderScale;
        // A negative size falls back to 100 pixels
        if (widthLimit_renderScale < 0)
        {
            renderWidth = 100;
        }
        if (heightLimit_renderScale < 0)
        {
            renderHeight = 100;
        }
        int rendx = (int) renderWidth;
        int rendy = (int) renderHeight;

        int zoomx = 0, zoomy = 0;
        float zoom = ii.getScale() * renderScale;
        int x1 = (int) (ii.getX1() * zoom);
        int y1 = (int) (ii.getY1() * zoom);
        int x2 = (int) (ii.getX2() * zoom);
        int y2 = (int) (ii.getY2() * zoom);

        ImageDrawer draw = new ImageDrawer(ii,
                zoomx,
                zoomy,
                renderScale);

        BufferedImage renderImg = new BufferedImage((int) renderWidth, (int) renderHeight, BufferedImage.TYPE_INT_RGB);

        Graphics ig = renderImg.createGraphics();

        ig.setColor(Color.WHITE);
        ig.fillRect(0, 0, rendx, rendy);

        draw.paint(ig);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                ImageIO.write(renderImg, decodeString(""), bos);
            }
            catch (Throwable t) {
            }
            // ret holds whatever the encoder wrote, which may be zero bytes if the write above
            // failed.
            ret = bos.toByteArray();
            bos.flush();
            bos.close();
            // Reached only after the bytes were taken and the stream closed without error.
            count++;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Static, so it counts successful renderBytes calls across all StreamDecoder instances.
     */
    static int count = 0;

    /**
     * Same reading and painting steps as render, but returns the image without encoding it.
     */
    public Image renderImage(InputStream ins) {
        Image ret = null;
        ImageInfo ii = new ImageInfo();
        try {
            ii.read(new DataInputStream(ins));
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        float renderScale = 1f;

        // Width and height of the generated file
        float imageWidth = ii.getWidth(),
                imageHeight = ii.getHeight();
        float renderWidth = imageWidth;
        float renderHeight = imageHeight;
        float widthLimit_renderScale = renderWidth;
        float heightLimit_renderScale = renderHeight;
        // A negative size falls back to 100 pixels
        if (widthLimit_renderScale < 0)
        {
            renderWidth = 100;
        }
        if (heightLimit_renderScale < 0)
        {
            renderHeight = 100;
        }
        int rendx = (int) renderWidth;
        int rendy = (int) renderHeight;

        int zoomx = 0, zoomy = 0;
        float zoom = ii.getScale() * renderScale;
        int x1 = (int) (ii.getX1() * zoom);
        int y1 = (int) (ii.getY1() * zoom);
        int x2 = (int) (ii.getX2() * zoom);
        int y2 = (int) (ii.getY2() * zoom);

        ImageDrawer draw = new ImageDrawer(ii,
                zoomx,
                zoomy,
                renderScale);

        BufferedImage renderImg = new BufferedImage((int) renderWidth, (int) renderHeight, BufferedImage.TYPE_INT_RGB);

        Graphics ig = renderImg.createGraphics();

        ig.setColor(Color.WHITE);
        ig.fillRect(0, 0, rendx, rendy);

        draw.paint(ig);

        ret = renderImg;
        return ret;
    }

    /**
     * Opens the URL and renders from it; any Throwable from opening or rendering is printed and
     * gives null, while an exception from closing the stream propagates to the caller.
     */
    public Image loadImage(URL url) throws Exception {
        InputStream is = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Image ret = null;
        try {
            is = url.openStream();
            ret = renderImage(is);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        finally {
            // The stream is closed even when rendering failed, because renderImage does not close
            // it.
            if (is != null) is.close();
        }
        return ret;
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decodeString(String key) {
        char[] buf = key.toCharArray();
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            // i % 5 picks one of five values, so positions 0, 5 and 10 use the same one; applying
            // the same XOR twice restores the input.
            buf[i] ^= (char) ((i % 5) == 0 ? 0x6c : (i % 5) == 1 ? 0x3a
                    : (i % 5) == 2 ? 0x48 : (i % 5) == 3 ? 0x11 : 0x35);
        }
        return new String(buf);
    }
}
