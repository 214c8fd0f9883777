package obnotia.administration.editors;

/**
 * The tree of a document's elements whose nodes are {@link ElementEntry}s.
 */
class ElementTree {
}
