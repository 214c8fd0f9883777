package obnotia.administration.editors;

/**
 * A view that a row places by its own offsets and whose height adds to the
 * row's ascent and descent.
 */
public interface ElementView {

    /**
     * Whether the row places this view by its left and top offsets.
     */
    boolean isPositioned();

    int getLeftOffset();

    int getTopOffset();

    int getExtraAscent();

    int getExtraDescent();

    float getInlineOffset();
}
