package obnotia.administration.editors;

import java.awt.Container;

/**
 * UI scale factor of the image dialog.
 */
public class UIScaling {

    /**
     * Public and mutable, so every caller of this class sees the same value.
     */
    public static double scaleFactor = 1.0;

    public static void applyScale(Container dialog, double scale, HTMLEditor editor) {
        // The given scale is passed on but not stored in scaleFactor.
        EditorUtils.applyScale(dialog, scale, editor);
    }
}
