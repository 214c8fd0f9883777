package obnotia.administration.editors;

import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.text.html.StyleSheet;

/**
 * Style sheet of the editor's documents; it keeps per-element caches of
 * resolved styles that the views clear when an element changes.
 */
public class EditorStyleSheet extends StyleSheet {

    HTMLEditor editor;
    ExtendedHTMLEditorKit kit;

    HashMap styleCache = new HashMap();
    HashMap ruleCache = new HashMap();
    HashMap attributeCache = new HashMap();
    HashMap elementRuleCache = new HashMap();
    HashMap elementAttributeCache = new HashMap();
    Hashtable elementStyleCache = new Hashtable();

    public EditorStyleSheet(HTMLEditor editor) {
        this.editor = editor;
    }

    public EditorStyleSheet(ExtendedHTMLEditorKit kit) {
        this.kit = kit;
    }
}
