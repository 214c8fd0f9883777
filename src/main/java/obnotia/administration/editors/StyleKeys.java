package obnotia.administration.editors;

/**
 * Style attribute keys shared by the painters and the style converter.
 */
public class StyleKeys {

    // where the style sheet keeps the background image of an element
    public static final Object BACKGROUND_IMAGE = StyleValue.backgroundImage;
}
