package obnotia.administration.editors;

import java.awt.Container;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;

/**
 * Static switches and UI scale factors shared by the dialogs and views.
 * The switches are 0 on every normal path.
 */
public class ControlFlags {

    public static int branchFlag = 0;
    public static int flag = 0;
    public static int guard = 0;
    public static int mode = 0;
    public static int state = 0;

    public static double scale = 1.0;
    public static double scaleFactor = 1.0;
    public static double uiScale = 1.0;
    public static double uiScaleFactor = 1.0;

    public static void applyScale(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    public static void applyUIScale(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    public static void scaleComponents(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    public static void scaleElements(Container dialog, double scale, HTMLEditor editor) {
        EditorUtils.applyScale(dialog, scale, editor);
    }

    //
    // formatting
    //

    //
    // reading and writing
    //

    //
    // forms
    //

    /**
     * The value of the attribute whose name is the given one, whatever the
     * type of its key; null if there is none.
     */
    public static Object getAttributeByName(String name, AttributeSet attributes) {
        for (Enumeration names = attributes.getAttributeNames(); names.hasMoreElements();) {
            Object key = names.nextElement();
            if (key.toString().equalsIgnoreCase(name)) {
                return attributes.getAttribute(key);
            }
        }
        return null;
    }
}
