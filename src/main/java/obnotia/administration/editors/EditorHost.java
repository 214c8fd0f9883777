package obnotia.administration.editors;

import java.awt.Font;
import java.awt.Rectangle;

import javax.accessibility.AccessibleContext;
import javax.swing.JEditorPane;

/**
 * The visual editing pane of the editor.
 */
public class EditorHost extends JEditorPane {

    // zoom factor of the drawn document
    public double zoom = 1.0;

    // font and last bounds of the overlay drawn over the pane
    Font overlayFont;
    Rectangle lastRect;

    boolean previewMode;

    public boolean isPreviewMode() {
        return previewMode;
    }

    // hosted parts: what assistive technologies see of the pane
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleEditorComponent(this);
        }
        return accessibleContext;
    }
}
