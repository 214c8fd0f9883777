/*
 * A cursor for one open container on TreeWalker's stack: the node plus the index of its child
 * returned last, -1 before any child. Its private constructor and accessors are reached through
 * the Marker constructor and the static helpers that TreeWalker calls.
 */
package obnotia.administration.editors.archive;

import org.w3c.dom.Node;

class StackEntry implements Cloneable
{
    Node node;
    int index;
    private final TreeWalker owner;
    
    private StackEntry(final TreeWalker owner, final Node node) {
        this.owner = owner;
        this.node = node;
        this.index = -1;
    }
    
    private void advance() {
        ++this.index;
    }
    
    private Node getNode() {
        return this.node;
    }
    
    private int getIndex() {
        return this.index;
    }
    
    /**
     * Shallow copy: the clone shares the node but has its own index, so advancing one copy leaves
     * the other in place.
     */
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    StackEntry(final TreeWalker owner, final Node node, final Marker marker) {
        this(owner, node);
    }
    
    static Node nodeOf(final StackEntry stackEntry) {
        return stackEntry.getNode();
    }
    
    static int indexOf(final StackEntry stackEntry) {
        return stackEntry.getIndex();
    }
    
    static void advanceEntry(final StackEntry stackEntry) {
        stackEntry.advance();
    }
}
