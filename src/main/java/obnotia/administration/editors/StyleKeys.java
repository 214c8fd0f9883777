package obnotia.administration.editors;

/**
 * Style attribute keys shared by the painters and the style converter.
 */
public class StyleKeys {
}
