package obnotia.administration.editors;

import javax.swing.text.html.CSS;

/**
 * Style attribute keys shared by the painters and the style converter.
 */
public class StyleKeys {

    // where the style sheet keeps the background image of an element
    public static final Object BACKGROUND_IMAGE = StyleValue.backgroundImage;

    /**
     * Whether a key names a CSS property by its name, as the writers key the
     * properties they map from HTML attributes.
     */
    public static boolean isStyleKey(Object key) {
        // Only String keys can match. CSS.Attribute objects, HTML attribute keys and unknown
        // property names all give false.
        return key instanceof String && CSS.getAttribute((String) key) != null;
    }
}
