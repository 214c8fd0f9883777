/*
 * Maps each HTML document element to the Swing View that renders it, testing tags in a fixed order
 * and returning at the first match. OBJECT, APPLET and IMG are settled first; two system
 * properties then select one of two custom view sets, unknown tags consult
 * CustomXMLTagsGrammarSpecification, and a shared list covers the remaining common tags. Anything
 * still unmatched goes to the inherited HTMLFactory. A table built by the second view set is kept
 * in tableView and its border view queued in pendingTasks for a ComponentRepainter posted to the
 * event thread.
 */
package obnotia.administration.editors;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.InlineView;

public class TagViewFactory extends HTMLEditorKit.HTMLFactory {
    /**
     * Set only by the second view set's TABLE branch and replaced on each such table, so it holds
     * the latest one.
     */
    View tableView;
    /**
     * TableBorderView objects queued by create; each is added before a ComponentRepainter given
     * this factory is posted with invokeLater.
     */
    Vector pendingTasks = new Vector();
    private final CustomHtmlEditorKit owner;

    public TagViewFactory(CustomHtmlEditorKit kit) {
        this.owner = kit;
    }

    private void reset() {
    }

    @Override
    public View create(Element element) {
        // For HTML elements this is an HTML.Tag; any other value skips every tag test and goes
        // straight to the inherited factory.
        Object attribute = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        String viewSetProperty = null, enablingProperty = null;

        // Reading a property can throw, for example a SecurityException; the failure is ignored
        // and the values stay null, which disables both property-driven view sets.
        try {
            viewSetProperty = System.getProperty(xorDecode(""));
            enablingProperty = System.getProperty(xorDecode(""));
        } catch (Throwable ignored) {
        }

        if (attribute instanceof HTML.Tag) {
            HTML.Tag tag = (HTML.Tag) attribute;
            if (tag == HTML.Tag.OBJECT || tag == HTML.Tag.APPLET) {
                Object objectAttribute = element.getAttributes().getAttribute(xorDecode(""));
                // ObjectView is chosen only when the attribute exists and matches
                // case-insensitively; a missing or different value gives ObjectComponentView.
                if (objectAttribute != null && objectAttribute.toString().equalsIgnoreCase(xorDecode(""))) {
                    return new ObjectView(element);
                }
                return new ObjectComponentView(element);
            }
            // Images get CachedImageView before the property checks, so no property setting
            // changes them.
            if (tag == HTML.Tag.IMG) {
                return new CachedImageView(element);
            }
            // The set of views used depends on the two system properties read above
            if (viewSetProperty != null && enablingProperty != null && !viewSetProperty.startsWith(xorDecode(""))) {
                if (tag == HTML.Tag.IMPLIED) {
                    String whiteSpace = (String) element.getAttributes().getAttribute(CSS.Attribute.WHITE_SPACE);
                    // A matching white-space value gives TabStopParagraphView; an absent or
                    // different value gives ParagraphBox.
                    return whiteSpace != null && whiteSpace.equals(xorDecode("")) ? new TabStopParagraphView(element) : new ParagraphBox(element);
                } else if (tag == HTML.Tag.P || tag == HTML.Tag.H1 || tag == HTML.Tag.H2 || tag == HTML.Tag.H3 || tag == HTML.Tag.H4 || tag == HTML.Tag.H5 || tag == HTML.Tag.H6 || tag == HTML.Tag.DT) {
                    return new ParagraphBox(element);
                } else if (tag == HTML.Tag.BR) {
                    return new HiddenInlineView(element);
                } else if (tag.toString().equalsIgnoreCase(xorDecode(""))) {
                    return new HtmlImageView(element);
                } else if (tag == HTML.Tag.BODY) {
                    return new UnboundedInlineView(this, element, View.Y_AXIS);
                } else if (tag == HTML.Tag.HTML) {
                    return new BlockBoxView(element, View.Y_AXIS);
                } else if (element.getName().equalsIgnoreCase(xorDecode("")) || element.getName().equalsIgnoreCase(xorDecode("")) || element.getName().equalsIgnoreCase(xorDecode("")) || element.getName().equalsIgnoreCase(xorDecode("")) || element.getName().equalsIgnoreCase(xorDecode(""))) {
                    return new BlockBoxView(element, View.Y_AXIS);
                } else if (tag == HTML.Tag.TR || tag == HTML.Tag.TD || tag == HTML.Tag.TH) {
                    return new BlockBoxView(element, View.Y_AXIS);
                } else if (tag == HTML.Tag.OL || tag == HTML.Tag.UL) {
                    return new ListBlockView(element);
                } else if (tag == HTML.Tag.TABLE) {
                    return new DocumentTextView(element, false);
                } else if (tag == HTML.Tag.LI || tag == HTML.Tag.CENTER || tag == HTML.Tag.DL || tag == HTML.Tag.DD || tag == HTML.Tag.DIV || tag == HTML.Tag.BLOCKQUOTE || tag == HTML.Tag.PRE || tag == HTML.Tag.FORM || tag.toString().equalsIgnoreCase(xorDecode(""))) {
                    return new BlockBoxView(element, View.Y_AXIS);
                } else if (tag == HTML.Tag.A) {
                    // Only an anchor whose display style matches becomes a ParagraphBox; other
                    // anchors end at the inherited factory.
                    if (EditorUtils.getStyleValue(element, CSS.Attribute.DISPLAY) != null && EditorUtils.getStyleValue(element, CSS.Attribute.DISPLAY).toString().equalsIgnoreCase(xorDecode(""))) {
                        return new ParagraphBox(element);
                    }
                }
            } else if (viewSetProperty != null && enablingProperty != null && viewSetProperty.startsWith(xorDecode(""))) {
                if (tag == HTML.Tag.TABLE) {
                    // The border view wraps this element and table view, and is queued before
                    // invokeLater so it is already in pendingTasks when the posted
                    // ComponentRepainter runs.
                    tableView = new DocumentTextView(element);
                    final TableBorderView tableBorderView = new TableBorderView(tableView.getElement(), tableView, true);
                    pendingTasks.addElement(tableBorderView);
                    SwingUtilities.invokeLater(new ComponentRepainter(this));
                    return tableView;
                } else if (tag == HTML.Tag.IMPLIED) {
                    String whiteSpace = (String) element.getAttributes().getAttribute(CSS.Attribute.WHITE_SPACE);
                    // Unlike the first set, a matching white-space value hands the paragraph to
                    // the inherited factory; otherwise MarginParagraphView is used.
                    return whiteSpace != null && whiteSpace.equals(xorDecode("")) ? super.create(element) : new MarginParagraphView(element);
                } else if (tag == HTML.Tag.P || tag == HTML.Tag.H1 || tag == HTML.Tag.H2 || tag == HTML.Tag.H3 || tag == HTML.Tag.H4 || tag == HTML.Tag.H5 || tag == HTML.Tag.H6 || tag == HTML.Tag.DT) {
                    return new MarginParagraphView(element);
                }
            }
            if (tag instanceof HTML.UnknownTag) {
                // Unknown tags are looked up by name: a missing entry hides the element, true
                // gives GrammarComponentView, and false moves on to the rendering mode.
                Object grammarValue = CustomXMLTagsGrammarSpecification.getGrammarSpecification().get(tag.toString());
                if (grammarValue == null) {
                    return new HiddenComponentView(element);
                }
                if ((Boolean) grammarValue) {
                    return new GrammarComponentView(element);
                }
                String tagName = tag.toString();
                String renderingMode = (String) CustomXMLTagsGrammarSpecification.getRenderingModesSpecification().get(tagName);
                // The global block flag overrides any per-tag mode; without it, a tag with no mode
                // renders inline through ButtonInlineView, and one with a mode gets a vertical
                // ButtonView.
                if (CustomXMLTagsGrammarSpecification.isTreatAllBlockTagsAsBlocks()) {
                    return new ButtonView(element, View.Y_AXIS);
                } else if (renderingMode == null) {
                    return new ButtonInlineView(element, 1);
                } else {
                    if (renderingMode.equals(xorDecode(""))) {
                        return new ButtonView(element, View.Y_AXIS);
                    } else {
                        return renderingMode.equals(xorDecode("")) ? new ButtonView(element, View.Y_AXIS) : new ButtonView(element, View.Y_AXIS);
                    }
                }
            }
            if (tag == HTML.Tag.SPAN) {
                return new InlineView(element);
            } else if (tag == HTML.Tag.TITLE || tag == HTML.Tag.META || tag == HTML.Tag.LINK || tag == HTML.Tag.STYLE || tag == HTML.Tag.SCRIPT || tag == HTML.Tag.AREA || tag == HTML.Tag.MAP || tag == HTML.Tag.PARAM || tag == HTML.Tag.APPLET || tag == HTML.Tag.COMMENT) {
                return new HiddenComponentView(element);
            } else if (tag == HTML.Tag.INPUT || tag == HTML.Tag.SELECT || tag == HTML.Tag.TEXTAREA) {
                return new FormFieldView(element);
            } else if (tag == HTML.Tag.CONTENT) {
                return new TextRunView(element);
            } else if (tag == HTML.Tag.HR) {
                return new HtmlRuleView(element);
            }
        }
        // Any Throwable from the inherited factory is swallowed and an EmptyView returned instead,
        // so errors here never leave create.
        try {
            return super.create(element);
        } catch (Throwable ignored) {
        }
        return new EmptyView(element);
    }

    // XORs each character with a repeating five-value key
    private static String xorDecode(String str) {
        char[] chars = str.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // The key depends only on position modulo 5: index 7 gives 7 % 5 = 2 and key 108,
            // while index 5 wraps back to key 10.
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 17;
                    break;
            }
            // XOR with the same key is its own inverse, so applying the method twice restores the
            // input.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
