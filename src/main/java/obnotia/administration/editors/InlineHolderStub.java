package obnotia.administration.editors;

import java.awt.Rectangle;

/**
 * An inline view that holds a placed box: the row tells it its bounds, and
 * its inline offset moves it along the row.
 */
public interface InlineHolderStub extends ElementView {

    /**
     * The row calls this with the box bounds it has laid out.
     */
    void setHolderBounds(Rectangle bounds);
}
