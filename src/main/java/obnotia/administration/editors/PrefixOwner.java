package obnotia.administration.editors;

/**
 * The owner of the prefix that a SegmentInlineView shows; the view only
 * keeps it.
 */
class PrefixOwner {
}
