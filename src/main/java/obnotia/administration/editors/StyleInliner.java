package obnotia.administration.editors;

/**
 * Owner of the style sheets that keep CSS values as they are written
 * ({@link FilteredStyleSheet}, {@link StripRuleStyleSheet}).
 */
class StyleInliner {
}
