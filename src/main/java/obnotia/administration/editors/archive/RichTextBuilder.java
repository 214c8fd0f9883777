/*
 * Converts a DOM element tree into entries in a DocumentModel, or into a Part's attribute table,
 * using two callbacks: processNode when an element is entered and endElement when it is left. In
 * DocumentModel mode, convertNode matches each element by name and by the current nesting flags,
 * then appends fragments to currentValue or records settings directly on the context. endElement
 * writes the gathered fragments into context aliases or styles under keys built from currentKey,
 * keyPrefix and keySuffix. Element and attribute names all come from decodeString, and the helpers
 * parseColor, spacingValue and sizeValue turn attribute values into text fragments. All state
 * lives in instance fields, so one instance serves one walk in document order.
 */
package obnotia.administration.editors.archive;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Stack;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Holds one of two targets: with only rules set, convertNode records symbol labels and endElement
 * does no flushing; with only context set, the full conversion runs. Each constructor sets just
 * one of them.
 */
public class RichTextBuilder implements NodeVisitor {

    Hashtable entries = new Hashtable();
    Part rules;
    DocumentModel context;
    /**
     * Backs getOutput; none of the shown methods append to it, so the output stays as filled
     * elsewhere.
     */
    StringBuffer text = new StringBuffer();
    /**
     * When true, property keys written in convertNode get a decoded prefix in front of the symbol
     * name, so the same symbol is stored under a different key than with the default false.
     */
    boolean normalizeSpace = false;
    public void setNormalizeSpace(boolean doNormalize) {
        normalizeSpace = doNormalize;
    }

    /**
     * Receives every element that passes isEmptyText on entry and loses one entry on each matching
     * exit; endElement pops only when the stack is not empty.
     */
    Stack elementStack = new Stack();

    /**
     * Nesting flags: each one is set by convertNode when a certain element opens and cleared by
     * endElement when it closes, and later branches test them to decide which element kinds apply.
     */
    boolean inBlock = false;
    boolean hidden = false;
    boolean inRoot = false;
    boolean inStyle = false;
    boolean inSpan = false;
    boolean inLink = false;
    boolean inItalic = false;
    boolean inBold = false;
    boolean inUnderline = false;
    boolean inParagraph = false;
    boolean inLineBreak = false;
    boolean inField = false;
    boolean skipText = false;
    boolean inSub = false;
    boolean inSuper = false;
    boolean pendingBreak = false;
    String fontFace = "";
    String fontSize = "";
    /**
     * Key of the element that opened the current entry; endElement joins it with keySuffix and
     * decoded endings to form alias keys.
     */
    String currentKey = "";
    /**
     * Optional second name for the current entry; when it is not empty, the value is stored a
     * second time under a decoded prefix plus this text.
     */
    String keyPrefix = "";
    /**
     * Emptied together with savedText at span boundaries.
     */
    String pendingText = "";
    /**
     * Holds the outer currentValue while a span gathers its own text, and puts it back when the
     * span ends.
     */
    String savedText = "";
    /**
     * Gathers link fragments apart from currentValue; flushed into the aliases when the link
     * element ends, then emptied.
     */
    String underlineText = "";
    String lastText = "";
    /**
     * Running buffer of fragments for the entry being built; most convertNode branches append to
     * it, and endElement stores it and resets it.
     */
    String currentValue = "";
    String spare = "";
    String lastTag = "";
    String lastColor = "";
    String lastValue = "";
    String separator = decodeString("");
    String pendingName = "";
    Stack keyStack = new Stack();
    /**
     * keySuffix, set from an attribute, extends currentKey for nested entries; swapText parks the
     * outer currentValue until the nested element ends.
     */
    String pendingKey = "";
    String keySuffix = "";
    String swapText = "";
    int count = 0;
    int index = 0;


    /**
     * Context mode: rules stays null, so convertNode skips the rules-only branch and fills the
     * model.
     */
    public RichTextBuilder(DocumentModel context) {
        this.context = context;
    }

    /**
     * Rules mode: context stays null, so convertNode only stores symbol labels in rules and
     * endElement returns after popping the stack.
     */
    public RichTextBuilder(Part rules) {
        this.rules = rules;
    }

    public String getOutput() {
        return text.toString();
    }

    /**
     * Entry callback; nodes rejected by isEmptyText are neither pushed nor converted, which keeps
     * pushes and pops in step with endElement's matching check.
     */
    public void processNode(Node node) {
        if (!this.isEmptyText(node)) {
            return;
        }
        // The push comes before conversion, so a node is on the stack while its own branch runs.
        elementStack.push(node);
        convertNode(node);
    }

    /**
     * Exit callback; it applies the same isEmptyText filter as processNode so a node skipped on
     * entry does not pop anything on exit.
     */
    public void endElement(Node node) {
        if (!this.isEmptyText(node)) {
            return;
        }
        if (elementStack.isEmpty()) {
            return;
        }
        // The pop happens before the context check, so the stack unwinds in rules mode too.
        elementStack.pop();
        if (context == null) {
            return;
        }
        // Closing an entry element: when it has the key attribute, the text is stored under
        // currentKey and, when keyPrefix is set, again under the prefixed key, and all per-entry
        // state is reset for the next sibling.
        if (node.getNodeName().equals(decodeString(""))) {
            Node nameAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (nameAttr != null) {
                if (currentKey.equals(decodeString(""))) {
                }
                context.getAliases().put(currentKey, currentValue);
                if (!keyPrefix.equals("")) {
                    context.getAliases().put(decodeString("") + keyPrefix, currentValue);
                }
                currentKey = "";
                currentValue = "";
                keyPrefix = "";
                keySuffix = "";
                swapText = "";
                inSuper = false;
            }
            // Cleared even when the name attribute is missing, so later fragments stop counting as
            // part of a paragraph.
            inParagraph = false;
        }
        // Stores the buffer under one fixed decoded key, so a second element of this kind replaces
        // the first one's value.
        if (node.getNodeName().equals(decodeString(""))) {
            context.getAliases().put(decodeString(""), currentValue);
            currentValue = "";
            inParagraph = false;
            inLineBreak = false;
        }
        // While inside a field, the accumulated text is saved as a style keyed by fontFace
        // followed by fontSize, e.g. a face and size pair joined as one string; a repeated pair
        // overwrites.
        if (node.getNodeName().equals(decodeString(""))) {
            if (inField) {
                String fontKey = fontFace + fontSize + "";
                context.getStyles().put(fontKey, currentValue);
                currentValue = "";
            }
        }
        // Ends the field state and drops any text still buffered for it.
        if (node.getNodeName().equals(decodeString(""))) {
            if (inField) {
                currentValue = "";
                inField = false;
            }
        }
        // Span end: the span's own text is appended to any alias already stored under the same
        // key, so sibling spans with one key add up instead of replacing each other; then the
        // outer buffer saved on entry is restored.
        if (node.getNodeName().equals(decodeString(""))) {
            inSpan = false;
            Object spanEntry = context.getAliases().get(currentKey + keySuffix + decodeString(""));
            if (spanEntry != null) {
                // The lookup is repeated and cast to String; the aliases table is expected to hold
                // only strings under these keys.
                String existingValue = (String) context.getAliases().get(currentKey + keySuffix + decodeString(""));
                String mergedValue = existingValue + currentValue;
                context.getAliases().put(currentKey + keySuffix + decodeString(""), mergedValue);
            } else {
                context.getAliases().put(currentKey + keySuffix + decodeString(""), currentValue);
            }
            pendingText = "";
            currentValue = savedText;
            savedText = "";
            return;
        }
        // Link end: underlineText is merged into the alias the same way spans are, but only when
        // it is not empty, so an empty link leaves no alias behind.
        if (node.getNodeName().equals(decodeString(""))) {
            inLink = false;
            if (!underlineText.equals("")) {
                Object linkEntry = context.getAliases().get(currentKey + keySuffix + decodeString(""));
                if (linkEntry != null) {
                    String existingLink = (String) context.getAliases().get(currentKey + keySuffix + decodeString(""));
                    String mergedLink = existingLink + underlineText;
                    context.getAliases().put(currentKey + keySuffix + decodeString(""), mergedLink);
                } else {
                    context.getAliases().put(currentKey + keySuffix + decodeString(""), underlineText);
                }
            }
            underlineText = "";
            return;
        }
        // Each of the following exits only clears its flag and returns, so text already gathered
        // in currentValue carries on to the enclosing entry.
        if (node.getNodeName().equals(decodeString(""))) {
            inBold = false;
            return;
        }
        if (node.getNodeName().equals(decodeString(""))) {
            inItalic = false;
            return;
        }
        if (node.getNodeName().equals(decodeString(""))) {
            inSub = false;
            return;
        }
        if (node.getNodeName().equals(decodeString(""))) {
            return;
        }
        if (node.getNodeName().equals(decodeString(""))) {
            inStyle = false;
            return;
        }
        if (node.getNodeName().equals(decodeString(""))) {
            this.skipText = false;
            return;
        }
        // Nested entry end: the nested buffer is stored under currentKey plus keySuffix and the
        // outer buffer parked in swapText is put back. For example, with currentKey "a" and
        // keySuffix "b", the inner text becomes alias "ab".
        if (node.getNodeName().equals(decodeString(""))) {
            String previousSwapText = swapText;
            swapText = currentValue;
            currentValue = previousSwapText;
            context.getAliases().put(currentKey + keySuffix, swapText);
            swapText = "";
            keySuffix = "";
            inSuper = false;
            return;
        }
        // Same swap and store as the branch above; the outer text is put back as the current
        // buffer.
        if (node.getNodeName().equals(decodeString(""))) {
            String previousSwapText = swapText;
            swapText = currentValue;
            currentValue = previousSwapText;
            context.getAliases().put(currentKey + keySuffix, swapText);
            swapText = "";
            keySuffix = "";
            inSuper = false;
            currentValue = previousSwapText;
            return;
        }
        // Clears the flag set when the break element opened, so the separator capture at the end
        // of convertNode only applies inside that element.
        if (node.getNodeName().equals(decodeString(""))) {
            pendingBreak = false;
        }
    }

    /**
     * Dispatches on element name and the nesting flags in a fixed order; each branch returns once
     * it has handled the node, so when several branches could match, the earliest one wins and
     * reordering them changes the output.
     */
    public void convertNode(Node node) {
        node.getNodeName();
        // In rules mode, only elements carrying the name attribute count, and a label is stored
        // only when present, so a symbol without a label leaves no entry.
        if (rules != null) {
            if (!node.getNodeName().equals(decodeString(""))) {
                return;
            }
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            Node nameAttr = node.getAttributes().getNamedItem(decodeString(""));
            String symName = nameAttr.getNodeValue();
            Node labelAttr = node.getAttributes().getNamedItem(decodeString(""));
            String label = labelAttr == null ? null : labelAttr.getNodeValue();
            node.getAttributes().getNamedItem(decodeString(""));
            if (label != null) {
                this.rules.getAttributes().put(symName, label);
            }
            return;
        }
        // Nothing below runs without a context.
        if (context == null) {
            return;
        }
        // Symbol definition: the label goes into the properties under the symbol name, with a
        // decoded prefix when normalizeSpace is set, and the type suffix decides the extra roles.
        if (node.getNodeName().equals(decodeString(""))) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            Node nameAttr = node.getAttributes().getNamedItem(decodeString(""));
            String symName = nameAttr.getNodeValue();
            Node labelAttr = node.getAttributes().getNamedItem(decodeString(""));
            String label = labelAttr == null ? null : labelAttr.getNodeValue();
            Node typeAttr = node.getAttributes().getNamedItem(decodeString(""));
            String symType = typeAttr == null ? null : typeAttr.getNodeValue();
            if (label != null) {
                if (this.normalizeSpace) {
                    this.context.getProperties().put(decodeString("") + symName, label);
                } else {
                    this.context.getProperties().put(symName, label);
                }
            }
            // The three suffix tests are independent ifs, so one symbol can become the title and
            // also be added as a part and a header.
            if (symType != null && symType.endsWith(decodeString(""))) {
                if (this.context != null) {
                    this.context.title = symName;
                }
            }
            // Every matching symbol adds a new Part, and nothing checks for duplicate names, so a
            // repeated definition is listed twice.
            if (symType != null && symType.endsWith(decodeString("")) && this.context != null) {
                Part paramPart = new Part();
                paramPart.name = symName;
                paramPart.label = label;
                this.context.parts.addElement(paramPart);
            }
            if (symType != null && symType.endsWith(decodeString("")) && this.context != null) {
                Part headerPart = new Part();
                headerPart.name = symName;
                headerPart.label = label;
                this.context.headers.addElement(headerPart);
            }
            return;
        }
        // Opening an entry empties the buffer before reading the key; without the key attribute,
        // currentKey keeps the previous entry's value.
        if (node.getNodeName().equals(decodeString(""))) {
            inParagraph = true;
            currentValue = "";
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            currentKey = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            return;
        }
        // Sets both flags, so paragraph-only branches also apply inside this element, and the
        // separator capture near the middle of convertNode requires inLineBreak.
        if (node.getNodeName().equals(decodeString(""))) {
            inLineBreak = true;
            inParagraph = true;
            return;
        }
        // Read only inside a paragraph; gives the entry the second key used when it closes.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            keyPrefix = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            return;
        }
        // Starts a field, which collects a style value keyed by face and size; the buffer is
        // emptied first so the style holds only the field's own fragments.
        if (node.getNodeName().equals(decodeString(""))) {
            inField = true;
            currentValue = "";
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            fontFace = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inField) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            fontSize = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            return;
        }
        // Maps a type attribute to a canonical decoded value by case-insensitive comparison, and
        // then appends it to the buffer wrapped in decoded delimiters.
        if (node.getNodeName().equals(decodeString("")) && inField) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            Node typeAttr = node.getAttributes().getNamedItem(decodeString(""));
            String symType = typeAttr.getNodeValue();
            if (symType.equalsIgnoreCase(decodeString(""))) {
                symType = decodeString("");
            } else if (symType.equalsIgnoreCase(decodeString(""))) {
                symType = decodeString("");
            } else if (symType.equalsIgnoreCase(decodeString(""))) {
                symType = decodeString("");
            } else if (symType.equalsIgnoreCase(decodeString(""))) {
                symType = decodeString("");
            } else if (symType.equalsIgnoreCase(decodeString(""))) {
                symType = decodeString("");
            } else if (symType.equalsIgnoreCase(decodeString(""))) {
                symType = decodeString("");
                // sibling entries may replace the value
                NodeList siblings = node.getParentNode().getChildNodes();
                for (int i = 0; i < siblings.getLength(); i++) {
                    Node sibling = siblings.item(i);
                    if (sibling.getNodeName().equals(decodeString(""))
                            && sibling.getAttributes().getNamedItem(decodeString("")) != null
                            && sibling.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals("")) {
                        symType = decodeString("");
                        continue;
                    }
                    if (!sibling.getNodeName().equals(decodeString(""))) {
                        continue;
                    }
                    if (sibling.getAttributes().getNamedItem(decodeString("")) == null) {
                        continue;
                    }
                    String gap = sibling.getAttributes().getNamedItem(decodeString("")).getNodeValue();
                    if (gap.equals("")) {
                        symType = decodeString("");
                    }
                }
            }
            currentValue = currentValue + decodeString("") + symType + "";
            return;
        }
        // Consumes matching nodes inside a field without changing state, so later branches with
        // the same name never see them.
        if (node.getNodeName().equals(decodeString("")) && inField) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            return;
        }
        // Records a font: the parent's face attribute is the key and this node's type attribute is
        // the value; nothing is stored when the parent lacks that attribute.
        if (node.getNodeName().equals(decodeString(""))) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            String symType = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            Node parentNode = node.getParentNode();
            Node faceAttr = parentNode.getAttributes().getNamedItem(decodeString(""));
            if (faceAttr != null) {
                this.context.getFonts().put(parentNode.getAttributes().getNamedItem(decodeString("")).getNodeValue(), symType);
            }
            return;
        }
        // Toggle-style formatting: when the switch attribute is present and its value is empty or
        // matches the decoded off value (ignoring case), nothing is appended; when the attribute
        // is absent, the fragment is always appended.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            Node enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (enabledAttr != null) {
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr.getNodeValue().equalsIgnoreCase("")) {
                    return;
                }
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr != null) {
                    enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                    if (enabledAttr.getNodeValue().equalsIgnoreCase(decodeString(""))) {
                        return;
                    }
                }
            }
            currentValue = currentValue + decodeString("");
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            Node enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (enabledAttr != null) {
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr.getNodeValue().equalsIgnoreCase("")) {
                    return;
                }
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr != null) {
                    enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                    if (enabledAttr.getNodeValue().equalsIgnoreCase(decodeString(""))) {
                        return;
                    }
                }
            }
            currentValue = currentValue + decodeString("");
            return;
        }
        // Same toggle rule as above, with the added rule that nothing is appended while hidden is
        // set.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            Node enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (enabledAttr != null) {
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr.getNodeValue().equalsIgnoreCase("")) {
                    return;
                }
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr != null) {
                    enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                    if (enabledAttr.getNodeValue().equalsIgnoreCase(decodeString(""))) {
                        return;
                    }
                }
            }
            if (hidden) {
                return;
            }
            currentValue = currentValue + decodeString("");
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            Node enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (enabledAttr != null) {
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr.getNodeValue().equalsIgnoreCase("")) {
                    return;
                }
                enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                if (enabledAttr != null) {
                    enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
                    if (enabledAttr.getNodeValue().equalsIgnoreCase(decodeString(""))) {
                        return;
                    }
                }
            }
            if (hidden) {
                return;
            }
            currentValue = currentValue + decodeString("");
            return;
        }
        // Wraps another attribute's value in one of two decoded fragment pairs, chosen by a
        // case-insensitive test of the value attribute.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            Node valueAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (valueAttr.getNodeValue().equalsIgnoreCase(decodeString(""))) {
                currentValue = currentValue + decodeString("") + node.getAttributes().getNamedItem(decodeString("")).getNodeValue() + "";
                return;
            }
            currentValue = currentValue + decodeString("") + node.getAttributes().getNamedItem(decodeString("")).getNodeValue() + "";
            return;
        }
        // Appends a fixed fragment when the attribute has either of two decoded values; any other
        // value adds nothing.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            if (hidden) {
                return;
            }
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            Node enabledAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (enabledAttr.getNodeValue().equals(decodeString(""))) {
                currentValue = currentValue + decodeString("");
                return;
            }
            if (!node.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
                return;
            }
            currentValue = currentValue + decodeString("");
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            currentValue = currentValue + decodeString("") + node.getAttributes().getNamedItem(decodeString("")).getNodeValue() + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            currentValue = currentValue + decodeString("");
            return;
        }
        // Appends the identifier fragment when present; the node is then also checked for the
        // line-break case, where an attribute of it replaces the context separator.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            Node idAttr = node.getAttributes().getNamedItem(decodeString(""));
            if (idAttr != null) {
                currentValue = currentValue + decodeString("") + node.getAttributes().getNamedItem(decodeString("")).getNodeValue() + "";
            }
            if (!node.getNodeName().equals(decodeString(""))) {
                return;
            }
            if (!inLineBreak || node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            this.context.separator = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            return;
        }
        // Halves the attribute, e.g. "24" gives 12.0 in the fragment; a value that does not parse
        // adds nothing, since every Throwable is caught.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            try {
                float halfValue = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                currentValue = currentValue + decodeString("") + (halfValue / 2.0F) + decodeString("");
            } catch (Throwable e) {
            }
            return;
        }
        // Alignment-style choice: the first of four value tests that holds appends its fragment
        // and returns, so only one fragment is added per node.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            if (node.getAttributes().getNamedItem(decodeString("")) != null
                    && node.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
                currentValue = currentValue + decodeString("");
                return;
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null
                    && node.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
                currentValue = currentValue + decodeString("");
                return;
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null
                    && node.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
                currentValue = currentValue + decodeString("");
                return;
            }
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            if (!node.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
                return;
            }
            currentValue = currentValue + decodeString("");
            return;
        }
        // Each of the three optional attributes is divided by 20 and parsed in its own try, so for
        // example "240" yields 12.0 and a bad value skips only that one fragment.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                try {
                    float spaceBeforeValue = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                    currentValue = currentValue + decodeString("") + (spaceBeforeValue / 20.0F) + decodeString("");
                } catch (Throwable e) {
                }
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                try {
                    float spaceBeforeValue = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                    currentValue = currentValue + decodeString("") + (spaceBeforeValue / 20.0F) + decodeString("");
                } catch (Throwable e) {
                }
            }
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            try {
                float spaceBeforeValue = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                currentValue = currentValue + decodeString("") + (spaceBeforeValue / 20.0F) + decodeString("");
            } catch (Throwable e) {
            }
            return;
        }
        // Same divide-by-20 conversion, but it applies only outside a field and does not require
        // inParagraph.
        if (node.getNodeName().equals(decodeString("")) && !inField) {
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                try {
                    float marginValue = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                    currentValue = currentValue + decodeString("") + (marginValue / 20.0F) + decodeString("");
                } catch (Throwable e) {
                }
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                try {
                    float marginValue = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                    currentValue = currentValue + decodeString("") + (marginValue / 20.0F) + decodeString("");
                } catch (Throwable e) {
                }
            }
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            try {
                float marginValue = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                currentValue = currentValue + decodeString("") + (marginValue / 20.0F) + decodeString("");
            } catch (Throwable e) {
            }
            return;
        }
        // Link start: resets underlineText so each link's text is collected on its own.
        if (node.getNodeName().equals(decodeString(""))) {
            inLink = true;
            underlineText = "";
            return;
        }
        // Span start: the outer buffer moves to savedText and currentValue starts empty, so the
        // span's text can be stored under its own alias when the span ends.
        if (node.getNodeName().equals(decodeString(""))) {
            inSpan = true;
            savedText = currentValue;
            pendingText = "";
            currentValue = pendingText;
            return;
        }
        // The following flags are only set inside the required enclosing state; outside it the
        // node falls through to later branches.
        if (node.getNodeName().equals(decodeString("")) && inSpan && inParagraph) {
            inBold = true;
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            inStyle = true;
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inStyle && inParagraph) {
            this.skipText = true;
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inLink && inParagraph) {
            inItalic = true;
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inSpan && inParagraph) {
            inSub = true;
            return;
        }
        // Nested entry start: parks the outer buffer in swapText and takes keySuffix from the
        // attribute (empty when absent), so the nested text is stored separately when the element
        // ends.
        if (node.getNodeName().equals(decodeString("")) && inParagraph) {
            inSuper = true;
            keySuffix = "";
            swapText = "";
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                keySuffix = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            }
            swapText = currentValue;
            currentValue = "";
            return;
        }
        // Color fragment: when the attribute passes the prefix test, the text after its first
        // three characters is parsed as a percentage, e.g. "50" there gives opacity 0.5. With both
        // an opacity and a parsed color, red, green, blue and opacity are written out; otherwise
        // the raw color text, or else the fallback value, is used.
        if (node.getNodeName().equals(decodeString("")) && (inSpan || inStyle) && inParagraph) {
            String rulesKey = "";
            String rulesText = "";
            String valueText = "";
            if (node.getAttributes().getNamedItem(decodeString("")) != null
                    && node.getAttributes().getNamedItem(decodeString("")).getNodeValue().startsWith(decodeString(""))) {
                try {
                    float opacity = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue().substring(3));
                    rulesKey = (opacity / 100.0F) + "";
                } catch (Throwable e) {
                }
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                rulesText = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                valueText = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            }
            Color rulesColor = this.parseColor(rulesText);
            // When the primary color text is empty or matches the decoded default, the fallback
            // attribute is parsed instead.
            if (rulesText.equals(decodeString("")) || rulesText.equals("")) {
                rulesColor = this.parseColor(valueText);
            }
            if (!rulesKey.equals("") && rulesColor != null) {
                currentValue = currentValue + decodeString("") + rulesColor.getRed() + "" + rulesColor.getGreen() + "" + rulesColor.getBlue() + "" + rulesKey + decodeString("");
            } else if (!rulesText.equals(decodeString("")) && !rulesText.equals("")) {
                currentValue = currentValue + decodeString("") + rulesText + "";
            } else if (!valueText.equals(decodeString(""))) {
                currentValue = currentValue + decodeString("") + valueText + "";
            }
            return;
        }
        // Same color handling as the span branch, for a link's own color element.
        if (node.getNodeName().equals(decodeString("")) && inLink && inParagraph) {
            String rulesKey = "";
            String rulesText = "";
            String valueText = "";
            if (node.getAttributes().getNamedItem(decodeString("")) != null
                    && node.getAttributes().getNamedItem(decodeString("")).getNodeValue().startsWith(decodeString(""))) {
                try {
                    float opacity = Float.parseFloat(node.getAttributes().getNamedItem(decodeString("")).getNodeValue().substring(3));
                    rulesKey = (opacity / 100.0F) + "";
                } catch (Throwable e) {
                }
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                rulesText = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            }
            if (node.getAttributes().getNamedItem(decodeString("")) != null) {
                valueText = node.getAttributes().getNamedItem(decodeString("")).getNodeValue();
            }
            Color rulesColor = this.parseColor(rulesText);
            if (rulesText.equals(decodeString("")) || rulesText.equals("")) {
                rulesColor = this.parseColor(valueText);
            }
            if (!rulesKey.equals("") && rulesColor != null) {
                currentValue = currentValue + decodeString("") + rulesColor.getRed() + "" + rulesColor.getGreen() + "" + rulesColor.getBlue() + "" + rulesKey + decodeString("");
            } else if (!rulesText.equals(decodeString("")) && !rulesText.equals("")) {
                currentValue = currentValue + decodeString("") + rulesText + "";
            } else if (!valueText.equals(decodeString(""))) {
                currentValue = currentValue + decodeString("") + valueText + "";
            }
            return;
        }
        // Spacing fragments come from spacingValue, which returns an empty string when the
        // attribute is missing or fails to parse, leaving only the wrapping fragments.
        if (node.getNodeName().equals(decodeString("")) && inSpan && inParagraph) {
            currentValue = currentValue + decodeString("") + spacingValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inLink && inParagraph) {
            currentValue = currentValue + decodeString("") + spacingValue(node) + "";
            return;
        }
        // Size fragments are built by sizeValue; this and the next three branches need a bold span
        // or an active style skip, and the first one whose name matches handles the node.
        if (node.getNodeName().equals(decodeString("")) && ((inSpan && inBold) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && ((inSpan && inBold) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && ((inSpan && inBold) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && ((inSpan && inBold) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        // Spacing inside a subscripted span; like the size branches, only the first one with a
        // matching name runs.
        if (node.getNodeName().equals(decodeString("")) && inSpan && inSub && inParagraph) {
            currentValue = currentValue + decodeString("") + spacingValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inSpan && inSub && inParagraph) {
            currentValue = currentValue + decodeString("") + spacingValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inSpan && inSub && inParagraph) {
            currentValue = currentValue + decodeString("") + spacingValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && inSpan && inSub && inParagraph) {
            currentValue = currentValue + decodeString("") + spacingValue(node) + "";
            return;
        }
        // Same size fragments, for italic text inside a link or an active style skip.
        if (node.getNodeName().equals(decodeString("")) && ((inItalic && inLink) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && ((inItalic && inLink) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && ((inItalic && inLink) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && ((inItalic && inLink) || (inStyle && this.skipText)) && inParagraph) {
            currentValue = currentValue + decodeString("") + sizeValue(node) + "";
            return;
        }
        // These two write to underlineText instead of currentValue, appending sizeValue's result
        // twice per node, and the link end flushes them into the aliases.
        if (node.getNodeName().equals(decodeString("")) && ((inItalic && inLink) || (inStyle && this.skipText)) && inParagraph) {
            underlineText = underlineText + decodeString("") + sizeValue(node) + "";
            underlineText = underlineText + decodeString("") + sizeValue(node) + "";
            return;
        }
        if (node.getNodeName().equals(decodeString("")) && ((inItalic && inLink) || (inStyle && this.skipText)) && inParagraph) {
            underlineText = underlineText + decodeString("") + sizeValue(node) + "";
            underlineText = underlineText + decodeString("") + sizeValue(node) + "";
            return;
        }
        // Marks that the break element is open; cleared again when it closes.
        if (node.getNodeName().equals(decodeString(""))) {
            pendingBreak = true;
            return;
        }
        // Only one element name gets past this test; within the break element, its name attribute
        // becomes the context separator.
        if (!node.getNodeName().equals(decodeString(""))) {
            return;
        }
        if (pendingBreak) {
            if (node.getAttributes().getNamedItem(decodeString("")) == null) {
                return;
            }
            Node nameAttr = node.getAttributes().getNamedItem(decodeString(""));
            String symName = nameAttr.getNodeValue();
            this.context.separator = symName;
        }
    }

    /**
     * Turns color text into a Color: a decoded keyword gives black, otherwise a prefix is added in
     * front of at most the first six characters after position 0, and Color.decode parses the
     * result. A value Color.decode cannot parse returns null. The callers in this class always
     * pass a non-null string.
     */
    public Color parseColor(String color) {
        if (color != null && color.equalsIgnoreCase(decodeString(""))) {
            return Color.black;
        }
        int length = color.length();
        // When the prefix test holds, the first character is dropped and at most six more are
        // kept, e.g. a nine-character string keeps characters 1 to 6.
        if (color.startsWith("")) {
            color = color.substring(1, Math.min(color.length(), 7));
        }
        color = decodeString("") + color;
        Color base = null;

        try {
            base = Color.decode(color);
        } catch (NumberFormatException e) {
            base = null;
        }
        return base;
    }

    /**
     * Builds a spacing fragment from attributes: a unit test picks a percentage path, otherwise
     * the value is truncated to an integer and divided by 20. Any parse failure or missing value
     * is swallowed and returns what was built so far, often an empty string.
     */
    public String spacingValue(Node value) {
        String spacing = "";
        Node node = value.getAttributes().getNamedItem(decodeString(""));
        if (node == null) {
            return spacing;
        }
        try {
            if (value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
                if (value.getAttributes().getNamedItem(decodeString("")).getNodeValue().endsWith("")) {
                    spacing = spacing + " " + value.getAttributes().getNamedItem(decodeString("")).getNodeValue();
                    return spacing;
                }
                // Percentage path: the value is truncated and then divided by 50, e.g. "150.7"
                // becomes 150, which gives " 3.0".
                int percent = (int) Float.parseFloat(value.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                spacing = spacing + " " + (percent / 50.0F) + "";
                return spacing;
            }
            node = value.getAttributes().getNamedItem(decodeString(""));
            // the value is truncated to a whole number before use
            float val = (int) Float.parseFloat(node.getNodeValue());
            // A zero value with a matching rule attribute gets a fixed decoded fragment instead of
            // a number.
            if (val == 0.0F) {
                Node ruleAttr = value.getAttributes().getNamedItem(decodeString(""));
                if (ruleAttr != null
                        && value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
                    spacing = spacing + decodeString("");
                    return spacing;
                }
            }
            if (val == 0.0F) {
                spacing = spacing + " " + val + decodeString("");
                return spacing;
            }
            // Rounds to the nearest whole number and prints it as a float, e.g. 250 / 20 = 12.5,
            // which rounds to 13 and prints as " 13.0".
            spacing = spacing + " " + (float) Math.round(val / 20.0F) + decodeString("");
        } catch (Throwable ignore) {
        }
        return spacing;
    }

    /**
     * Builds a size fragment: at most one of six attribute tests adds a fixed fragment, then a
     * scaled numeric value is added, then a final attribute adds one of two fragment forms. A
     * missing first attribute skips the numeric part, and a missing final one ends the result
     * early.
     */
    public String sizeValue(Node value) {
        String size = "";
        if (value.getAttributes().getNamedItem(decodeString("")) != null
                && value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
            size = size + decodeString("");
        } else if (value.getAttributes().getNamedItem(decodeString("")) != null
                && value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
            size = size + decodeString("");
        } else if (value.getAttributes().getNamedItem(decodeString("")) != null
                && value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
            size = size + decodeString("");
        } else if (value.getAttributes().getNamedItem(decodeString("")) != null
                && value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
            size = size + decodeString("");
        } else if (value.getAttributes().getNamedItem(decodeString("")) != null
                && value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
            size = size + decodeString("");
        } else if (value.getAttributes().getNamedItem(decodeString("")) != null
                && value.getAttributes().getNamedItem(decodeString("")).getNodeValue().equals(decodeString(""))) {
            size = size + decodeString("");
        }
        Node node = value.getAttributes().getNamedItem(decodeString(""));
        if (node != null) {
            try {
                float val = Float.parseFloat(value.getAttributes().getNamedItem(decodeString("")).getNodeValue());
                if (val == 0.0F) {
                    size = size + " " + val + decodeString("");
                } else {
                    // scaled and kept within 0..10
                    float scaled = val / 8.0F;
                    if (scaled < 0.0F) {
                        scaled = 0.0F;
                    }
                    if (scaled > 10.0F) {
                        scaled = 10.0F;
                    }
                    size = size + " " + scaled + decodeString("");
                }
            } catch (Throwable ignore) {
            }
        }
        node = value.getAttributes().getNamedItem(decodeString(""));
        if (node == null) {
            return size;
        }
        node = value.getAttributes().getNamedItem(decodeString(""));
        String sizeAttr = node.getNodeValue();
        if (sizeAttr.equals(decodeString(""))) {
            size = size + decodeString("");
            return size;
        }
        size = size + decodeString("") + value.getAttributes().getNamedItem(decodeString("")).getNodeValue();
        return size;

    }

    /**
     * Returns false only for a node whose name matches the decoded name and whose character data
     * is empty; both callbacks then ignore it. The node is cast to Text, so a non-Text node with
     * that name would throw ClassCastException.
     */
    public boolean isEmptyText(Node value) {
        if (value.getNodeName().equals(decodeString(""))) {
            if (((Text) value).getData().equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds a string by XOR-ing each character with a key picked by its position modulo 5, e.g.
     * position 7 uses the key at slot 2, which is 67. The keys cycle, so running the method twice
     * on a string gives back the input.
     */
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
