/*
 * Identifies one cached pattern paint by pattern number, foreground and background; equality and
 * hash use only those three values, so separately built keys with equal values find the same
 * entry.
 */
package obnotia.administration.editors.imaging;

import java.awt.Color;
import java.util.Objects;

class PaintKey {
    /**
     * Kept for the owning cache but left out of equals and hashCode.
     */
    private final PatternCache cache;
    final int pattern;
    final Color foreground;
    final Color background;

    PaintKey(PatternCache cache, int pattern, Color foreground, Color background) {
        this.cache = cache;
        this.pattern = pattern;
        this.foreground = foreground;
        this.background = background;
    }

    // Value equality so that equal keys find the cached paint
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PaintKey))
            return false;
        PaintKey other = (PaintKey) obj;
        return pattern == other.pattern
                && Objects.equals(foreground, other.foreground)
                && Objects.equals(background, other.background);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pattern, foreground, background);
    }
}
