package obnotia.administration.editors.html;

import java.util.IdentityHashMap;
import java.util.Vector;

import javax.swing.text.html.parser.ContentModel;
import javax.swing.text.html.parser.Element;

/**
 * How far the children of an element have matched its content model: the
 * ways the rest of the model can still go, each one the list of parts of the
 * model that are left to match.
 */
final class ContentNode {

    // one way to go on: the part of the model to match next, and what follows it
    private static final class Rest {
        final ContentModel part;
        final Rest next;

        Rest(ContentModel part, Rest next) {
            this.part = part;
            this.next = next;
        }
    }

    private final ContentModel model;
    // the ways that expect an element next; null stands for a way that has ended
    private final Vector ways = new Vector();

    ContentNode(ContentModel model) {
        this(model, new Rest[] {new Rest(model, null)});
    }

    private ContentNode(ContentModel model, Rest[] starts) {
        this.model = model;
        // Each Rest is expanded at most once. A '*' leads back to its own Rest, so without this
        // the recursion would never end when the repeated part can be empty.
        IdentityHashMap seen = new IdentityHashMap();
        for (int i = 0; i < starts.length; i++) {
            expand(starts[i], seen);
        }
    }

    private void expand(Rest rest, IdentityHashMap seen) {
        if (rest == null) {
            ways.addElement(null);
            return;
        }
        if (seen.put(rest, rest) != null) {
            return;
        }
        ContentModel part = rest.part;
        switch (part.type) {
            // A leaf, whose content is the element it expects. These are the only parts kept in
            // ways, so advance and first can cast the content to an element.
            case 0:
                ways.addElement(rest);
                break;
            // Either the part once followed by the rest, or straight to the rest.
            case '?':
                expand(new Rest((ContentModel) part.content, rest.next), seen);
                expand(rest.next, seen);
                break;
            // After one match the same Rest comes back, so the part may repeat; it may also be
            // skipped.
            case '*':
                expand(new Rest((ContentModel) part.content, rest), seen);
                expand(rest.next, seen);
                break;
            case '+':
                // a+ is read as a followed by a*.
                expand(new Rest((ContentModel) part.content,
                        new Rest(new ContentModel('*', (ContentModel) part.content), rest.next)), seen);
                break;
            case ',':
                // The parts of the sequence in order, then whatever followed the sequence.
                expand(sequence((ContentModel) part.content, null, rest.next), seen);
                break;
            default:
                // '|': one of the parts; '&': each part once, in any order
                for (ContentModel m = (ContentModel) part.content; m != null; m = m.next) {
                    Rest after = rest.next;
                    // When other parts are left, they must all still come, as a new '&' of those
                    // parts. For example, &(a,b,c) taking b goes on with &(a,c) and then the rest.
                    if (part.type == '&' && sequence((ContentModel) part.content, m, null) != null) {
                        after = new Rest(new ContentModel('&', copy((ContentModel) part.content, m)), after);
                    }
                    expand(new Rest(m, after), seen);
                }
                break;
        }
    }

    // the parts from first on, leaving out skip, followed by tail
    private static Rest sequence(ContentModel first, ContentModel skip, Rest tail) {
        if (first == null) {
            return tail;
        }
        Rest rest = sequence(first.next, skip, tail);
        return first == skip ? rest : new Rest(first, rest);
    }

    // a new chain of the parts from first on, leaving out skip
    private static ContentModel copy(ContentModel first, ContentModel skip) {
        if (first == null) {
            return null;
        }
        ContentModel rest = copy(first.next, skip);
        return first == skip ? rest : new ContentModel(first.type, first.content, rest);
    }

    /**
     * The state after the given element, or null if the model does not allow
     * it here.
     */
    ContentNode advance(Element element) {
        Vector after = new Vector();
        for (int i = 0; i < ways.size(); i++) {
            Rest rest = (Rest) ways.elementAt(i);
            // Several ways can accept the same element, so the next state can hold several starts.
            if (rest != null && rest.part.content == element) {
                after.addElement(rest.next);
            }
        }
        if (after.isEmpty()) {
            return null;
        }
        Rest[] starts = new Rest[after.size()];
        after.copyInto(starts);
        // The whole model is passed on, so getModel can still fall back on it.
        return new ContentNode(model, starts);
    }

    /**
     * The element that must come next, if the model allows only one.
     */
    Element first() {
        Element element = null;
        for (int i = 0; i < ways.size(); i++) {
            Rest rest = (Rest) ways.elementAt(i);
            // An ended way means the element may be left out, so no element is required. Two
            // different elements mean no single one is required either.
            if (rest == null || (element != null && element != rest.part.content)) {
                return null;
            }
            element = (Element) rest.part.content;
        }
        return element;
    }

    /**
     * The part of the model to match next.
     */
    ContentModel getModel() {
        for (int i = 0; i < ways.size(); i++) {
            if (ways.elementAt(i) != null) {
                return ((Rest) ways.elementAt(i)).part;
            }
        }
        // When every way has ended, the whole model is given.
        return model;
    }

    /**
     * Whether the model may end here.
     */
    boolean terminate() {
        // A null way means the model can end after what has matched so far.
        return ways.contains(null);
    }
}
