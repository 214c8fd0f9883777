/*
 * Watches an image as it loads and, once the whole image has arrived, stores it as an ImageIcon in
 * the BackgroundPainter and has the painter repaint. Under the ImageObserver contract, returning
 * true from imageUpdate keeps update callbacks coming and returning false ends them.
 */
package obnotia.administration.editors;

import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

class ImageLoadObserver implements ImageObserver {
    private final BackgroundPainter painter;

    private ImageLoadObserver(BackgroundPainter owner)  {
        painter = owner;
    }

    public boolean imageUpdate(Image img, int infoFlags, int x, int y, int width, int height)  {
        System.out.println(decode(""));
        // ALLBITS marks a complete image. Example with the flag 0: infoFlags of SOMEBITS gives
        // allBits 0, which is then set to 1, so true is returned and updates continue.
        int allBits = infoFlags & ALLBITS;
        if (0 == EditorUtils.controlFlag) {
            if (allBits != 0) {
                painter.image = new ImageIcon(img);
                System.out.println(decode(""));
                BackgroundPainter.triggerRepaint(painter);
                // False here tells the image producer that no further updates are needed.
                return false;
            }
            allBits = 1;
        }
        return (allBits & 1) != 0;
    }

    /**
     * Reverses the XOR encoding of the string constants.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
