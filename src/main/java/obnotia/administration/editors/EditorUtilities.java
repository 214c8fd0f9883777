package obnotia.administration.editors;

/**
 * Static helpers of the style converter.
 */
public class EditorUtilities {

    public static int flowState = 0;
}
