/*
 * Builds and caches repeating 10-pixel texture paints for six line patterns in optional foreground
 * and background colors. Either static accessor lazily creates one shared instance. Each getPaint
 * overload looks its key up in one map and, on a miss, calls createPaint and stores any non-null
 * result. getPaint(int) keys by Integer and the color overloads key by PaintKey; the two never
 * compare equal, so one pattern may be cached twice.
 */
package obnotia.administration.editors.imaging;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public class PatternCache {
    /**
     * Shared by every caller; created on the first call to getInstance or getScaledInstance.
     */
    private static PatternCache instance = null;
    private Map cache = new HashMap(1);
    /**
     * Edge length in pixels of the square tile image and of the anchor rectangle that sets how
     * often the texture repeats.
     */
    private static final int tileSize = 10;
    private float scale = 1f;

    private PatternCache(float scale) {
        scale = scale;
    }

    public static PatternCache getInstance() {
        if (instance == null)
            instance = new PatternCache(1f);
        return instance;
    }

    /**
     * Obtain an instance (uses a singleton)
     */
    public static PatternCache getScaledInstance(float scale) {
        // The scale matters only when this call creates the instance; otherwise the existing
        // instance is returned unchanged.
        if (instance == null)
            instance = new PatternCache(scale);
        return instance;
    }

    /**
     * Dropped paints are rebuilt on their next request.
     */
    public void clear() {
        cache.clear();
    }

    /**
     * Obtain a Paint (it will be cached)
     *
     * @param pattern Pattern id
     * @return a Paint, or null
     */
    public Paint getPaint(int pattern) {
        Integer akey = new Integer(pattern);
        Paint atile = null;
        if (cache.containsKey(akey))
            return ((Paint) cache.get(akey));
        atile = createPaint(pattern, null, null);
        // Unknown pattern numbers give null and are not stored, so each such call draws a fresh
        // tile again.
        if (atile != null)
            cache.put(akey, atile);
        return (atile);
    }

    /**
     * Obtain a Paint (it will be cached)
     *
     * @param pattern Pattern id
     * @param fcolor  Foreground color
     * @return a Paint, or null
     */
    public Paint getPaint(final int pattern, final Color fcolor) {
        Object acolor = fcolor;
        Object akey = new PaintKey(this, pattern, ((Color) acolor), null);
        Paint atile = null;
        if (cache.containsKey(akey))
            return ((Paint) cache.get(akey));
        atile = createPaint(pattern, ((Color) acolor), null);
        if (atile != null)
            cache.put(akey, atile);
        return (atile);
    }

    /**
     * Obtain a Paint (it will be cached)
     *
     * @param pattern Pattern id
     * @param fcolor  Foreground color
     * @param bcolor  Background color
     * @return a Paint, or null
     */
    public Paint getPaint(final int pattern, final Color fcolor,
                          final Color bcolor) {
        Object akey = new PaintKey(this, pattern, fcolor, bcolor);
        Paint atile = null;
        if (cache.containsKey(akey))
            return ((Paint) cache.get(akey));
        atile = createPaint(pattern, fcolor, bcolor);
        if (atile != null)
            cache.put(akey, atile);
        return (atile);
    }

    /**
     * Construct a paint
     */
    private Paint createPaint(final int pattern, final Color fcolor,
                              final Color bcolor) {
        // A new ARGB image starts fully transparent, so without a background only the drawn lines
        // are opaque.
        BufferedImage atile = new BufferedImage(tileSize, tileSize,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = atile.createGraphics();
        Rectangle2D rect = new Rectangle2D.Float(0, 0, tileSize, tileSize);
        Paint apaint = null;
        boolean didPattern = false;
        if (bcolor != null)
        {
            g.setColor(bcolor);
            g.fillRect(0, 0, tileSize, tileSize);
        }
        Color afcolor = fcolor;
        // No foreground falls back to black; for example, getPaint(int) always draws black lines.
        if (afcolor == null)
        {
            g.setColor(Color.BLACK);
        }
        else {
            g.setColor(fcolor);
        }
        // vertical lines
        if (pattern == 1)
        {
            // i from 0 to 4 gives x at 0, 10, 20, 30 and 40; drawing outside the 10-pixel image is
            // clipped.
            for (int i = 0; i < 5; ++i)
                g.drawLine(i * 10, 0, i * 10, tileSize);
            didPattern = true;
        }
        if (!didPattern) {
            // horizontal lines
            if (pattern == 0) {
                for (int i = 0; i < 5; ++i)
                    g.drawLine(0, i * 10, tileSize, i * 10);
                didPattern = true;
            }
            if (!didPattern) {
                // rising diagonals
                if (pattern == 3) {
                    // Each line joins (0, i*10) to (i*10, 0); for i = 1 it runs from (0,10) to
                    // (10,0).
                    for (int i = 0; i < 5; ++i)
                        g.drawLine(0, i * 10, i * 10, 0);
                    didPattern = true;
                }
                if (!didPattern) {
                    // falling diagonals
                    if (pattern == 2) {
                        // Each line joins (0, i*10) to (10 - i*10, 10); for i = 0 it runs corner
                        // to corner from (0,0) to (10,10).
                        for (int i = 0; i < 5; ++i)
                            g.drawLine(0, i * 10, tileSize - i * 10, tileSize);
                        didPattern = true;
                    }
                    if (!didPattern) {
                        // diagonal cross
                        if (pattern == 5) {
                            for (int i = 0; i < 5; ++i) {
                                g.drawLine(0, i * 10, i * 10, 0);
                                g.drawLine(0, i * 10, tileSize - i * 10, tileSize);
                            }
                            didPattern = true;
                        }
                        if (!didPattern) {
                            // grid
                            if (pattern == 4) {
                                for (int i = 0; i < 5; ++i) {
                                    g.drawLine(i * 10, 0, i * 10, tileSize);
                                    g.drawLine(0, i * 10, tileSize, i * 10);
                                }
                                didPattern = true;
                            }
                        }
                    }
                }
            }
        }
        atile.flush();
        // Only patterns 0 to 5 set didPattern, so any other number returns null even though a tile
        // was drawn.
        if (didPattern)
            apaint = new TexturePaint(atile, rect);
        return (apaint);
    }

}
