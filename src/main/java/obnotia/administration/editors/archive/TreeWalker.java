/*
 * Walks a DOM element tree in two ways. visit recurses through a subtree and reports each node to
 * a NodeVisitor before and after its children. next, previous and current step through the tree in
 * preorder using a stack of StackEntry cursors, one per open container, top innermost. The stack
 * is built lazily by rewind, so the first next or current call returns the root. walk mixes both,
 * and setHandler must be called before visit or walk.
 */
package obnotia.administration.editors.archive;

import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TreeWalker implements Cloneable
{
    private Element root;
    /**
     * Null until rewind; a container's entry is pushed when next first returns it and popped once
     * its children are used up.
     */
    private Stack stack;
    NodeVisitor handler;
    
    public TreeWalker(Document document) {
        this.stack = null;
        this.root = document.getDocumentElement();
    }
    
    public TreeWalker(final Element root) {
        this.stack = null;
        this.root = root;
    }
    
    /**
     * The copy gets a new stack of cloned entries, so moving either walker afterwards leaves the
     * other's position unchanged. StackEntry implements Cloneable, so the exception is never
     * expected and is turned into InternalError.
     */
    public synchronized Object clone() {
        final int state = DocumentModel.state;
        try {
            final TreeWalker copy = new TreeWalker(this.root);
            if (state != 0) {
                return this;
            }
            if (this.stack != null) {
                copy.stack = new Stack();
                for (int i = 0; i < this.stack.size(); ++i) {
                    final StackEntry clonedStackEntry = (StackEntry)((StackEntry)this.stack.elementAt(i)).clone();
                    copy.stack.push(clonedStackEntry);
                }
            }
            return copy;
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError();
        }
    }
    
    /**
     * Only a root with children is pushed, so for a childless root the stack stays empty and a
     * later next returns null. A null root returns null and leaves the stack null.
     */
    public Element rewind() {
        final int state = DocumentModel.state;
        if (state == 0) {
            if (this.root == null) {
                return null;
            }
            this.stack = new Stack();
            if (this.root.getChildNodes().getLength() != 0) {
                this.stack.push(new StackEntry(this, this.root, null));
            }
        }
        return this.root;
    }
    
    /**
     * Counts open containers; 0 before rewind and after the traversal ends.
     */
    public int depth() {
        final int state = DocumentModel.state;
        if (state == 0 && this.stack == null) {
            return 0;
        }
        return this.stack.size();
    }
    
    /**
     * Gives the node next returned last without moving: the top container itself while its index
     * is -1 (just entered), otherwise its child at the index.
     */
    public Node current() {
        final int state = DocumentModel.state;
        if (state == 0 && this.stack == null) {
            return this.rewind();
        }
        if (state == 0 && this.stack.empty()) {
            return null;
        }
        final StackEntry stackEntry = (StackEntry)this.stack.peek();
        final Node node = StackEntry.nodeOf(stackEntry);
        final int index = StackEntry.indexOf(stackEntry);
        if (index == -1) {
            return node;
        }
        return node.getChildNodes().item(index);
    }
    
    /**
     * Preorder step. For root r with children a (holding leaf x) and leaf b: rewind returns r with
     * stack [r:-1]; then a is pushed and returned; then x advances a to 0; then a is finished and
     * popped, r advances to 0, and the recursion returns b with r at 1; finally r is popped and
     * null ends the walk.
     */
    public Node next() {
        final int state = DocumentModel.state;
        if (state == 0 && this.stack == null) {
            return this.rewind();
        }
        if (state == 0 && this.stack.isEmpty()) {
            return null;
        }
        final StackEntry stackEntry = (StackEntry)this.stack.peek();
        final Node node = StackEntry.nodeOf(stackEntry);
        final int index = StackEntry.indexOf(stackEntry);
        if (index + 1 < node.getChildNodes().getLength()) {
            final Node item = node.getChildNodes().item(index + 1);
            // A container is pushed without advancing its parent, so the parent's index still
            // points at the preceding sibling, which previous relies on.
            if (item.hasChildNodes()) {
                this.stack.push(new StackEntry(this, item, null));
                return item;
            }
            StackEntry.advanceEntry(stackEntry);
            return item;
        }
        // Every child of the top container is used up: drop it, move the parent past it, and
        // search again from the parent.
        this.stack.pop();
        if (this.stack.isEmpty()) {
            return null;
        }
        StackEntry.advanceEntry((StackEntry)this.stack.peek());
        return this.next();
    }
    
    /**
     * Returns the preorder predecessor of current without moving the cursor. Index above 0 gives
     * the deepest last descendant of the sibling before; index 0 gives the container; index -1
     * means current is the container itself, so the answer comes from the parent entry, and none
     * exists when the container is the root.
     */
    public Node previous() {
        final int state = DocumentModel.state;
        if (state == 0 && this.stack == null) {
            return null;
        }
        final int size = this.stack.size();
        if (size == 0) {
            return null;
        }
        final StackEntry stackEntry = (StackEntry)this.stack.peek();
        final Node node = StackEntry.nodeOf(stackEntry);
        int index = StackEntry.indexOf(stackEntry);
        if (index > 0) {
            return this.lastDescendant(node.getChildNodes().item(--index));
        }
        if (index == 0) {
            return node;
        }
        if (index != -1) {
            return null;
        }
        if (size == 1) {
            return null;
        }
        // The entry is popped only to peek at the parent and is pushed back at once, leaving the
        // stack as it was.
        final Object pop = this.stack.pop();
        final StackEntry parentEntry = (StackEntry)this.stack.peek();
        this.stack.push(pop);
        final Node parent = StackEntry.nodeOf(parentEntry);
        final int parentIndex = StackEntry.indexOf(parentEntry);
        if (parentIndex == -1) {
            return parent;
        }
        return this.lastDescendant(parent.getChildNodes().item(parentIndex));
    }
    
    /**
     * Follows last children down and returns the first node without children, which is the last
     * node of that subtree in preorder.
     */
    private Node lastDescendant(final Node element) {
        final int state = DocumentModel.state;
        int length = element.hasChildNodes() ? 1 : 0;
        if (state == 0) {
            if (length == 0) {
                return element;
            }
            length = element.getChildNodes().getLength();
        }
        if (length == 0) {
            return element;
        }
        return this.lastDescendant(element.getChildNodes().item(length - 1));
    }
    
    /**
     * Each node from next is visited with its whole subtree, so descendants must not be returned
     * again. On a fresh walker the first next returns the root, whose visit covers the tree, and
     * then the loop ends. After some next calls, walk visits the subtrees that remain.
     */
    public void walk() {
        Node next;
        while ((next = this.next()) != null) {
            this.visit(next);
            // the visit went through the node's children: the walk steps past them
            if (next.hasChildNodes()) {
                this.stack.pop();
                if (!this.stack.isEmpty()) StackEntry.advanceEntry((StackEntry)this.stack.peek());
            }
            if (DocumentModel.state != 0) {
                break;
            }
        }
    }
    
    /**
     * Depth-first recursion independent of the stack, so it works without rewind. Every node, text
     * nodes included, gets processNode before its children and endElement after, and a null node
     * is ignored. Recursion depth follows tree depth.
     */
    public void visit(final Node node) {
        final int state = DocumentModel.state;
        if (state == 0 && node == null) {
            return;
        }
        final NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); ++i) {
                attributes.item(i);
            }
        }
        // The child count is read before processNode, so the loop keeps the original count even if
        // the handler changes the children.
        final int length = node.getChildNodes().getLength();
        this.handler.processNode(node);
        for (int n = 0; n < length; ++n) {
            this.visit(node.getChildNodes().item(n));
            if (state != 0) {
                return;
            }
        }
        this.handler.endElement(node);
    }
    
    /**
     * Must be set before visit runs, since visit calls the handler with no null check.
     */
    public void setHandler(final NodeVisitor handler) {
        this.handler = handler;
    }
}
