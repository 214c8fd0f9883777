/*
 * A highlighter for the editor that stores the component's selected-text color when it is
 * installed. It suppresses selection painting whenever the selection starts or ends inside an
 * element listed in the EditorDocument's highlightedElements set. Painting errors are caught and
 * discarded, and the enabled flag decides whether the default layered painting runs at all.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.Vector;

import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

public class HtmlHighlighter extends DefaultHighlighter {

    public HtmlHighlighter() {
        enabled = false;
    }

    /**
     * The color is read before super.install so paintLayeredHighlights can later restore the
     * component's own selected-text color.
     */
    public void install(JTextComponent textComponent) {
        component = textComponent;
        selectedTextColor = component.getSelectedTextColor();
        super.install(textComponent);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void paint(Graphics g) {
        try {
            super.paint(g);
        }
        catch(Throwable ignored) { }
    }

    /**
     * The argument is not used. Every highlight currently held is removed, working from an array
     * that getHighlights returned up front.
     */
    public void clearHighlights(int i) {
        Highlighter.Highlight[] highlights = super.getHighlights();
        for (int index = 0; index < highlights.length; index++) {
            removeHighlight(highlights[index]);
        }
    }

    public void ignoreRange(int i, int j) {
    }

    public void reset() {
    }

    /**
     * Assumes the component's document is an EditorDocument and the component is an EditorHost,
     * because both casts happen before any check.
     */
    public void paintLayeredHighlights(Graphics g, int p0, int p1, Shape shape, JTextComponent textComponent, View view) {
        EditorDocument editorDocument = (EditorDocument)textComponent.getDocument();
        // a selection that starts or ends in a highlighted element is not painted
        if (!editorDocument.highlightedElements.isEmpty() && editorDocument.getElementAt(p0) != null
                && editorDocument.highlightedElements.contains(editorDocument.getElementAt(p0))) {
            ((EditorHost) textComponent).setSelectionColor(Color.black);
            return;
        }
        if (!editorDocument.highlightedElements.isEmpty() && editorDocument.getElementAt(p1) != null
                && editorDocument.highlightedElements.contains(editorDocument.getElementAt(p1))) {
            ((EditorHost) textComponent).setSelectionColor(Color.black);
            return;
        }
        // Restores the selected-text color saved at install time, or uses white when the component
        // had none.
        if (selectedTextColor != null) {
            textComponent.setSelectedTextColor(selectedTextColor);
        } else {
            textComponent.setSelectedTextColor(Color.white);
        }
        // The default layered painting is delegated only while enabled is false.
        if (!enabled)
            try {
                super.paintLayeredHighlights(g, p0, p1, shape, textComponent, view);
            }
            catch(Throwable ignored) { }
    }

    /**
     * Decides from the element at start offset i alone, and returns false when the document has no
     * element there.
     */
    boolean isHighlightedElement(View view, int i, int j, JTextComponent textComponent) {
        Element element = ((EditorDocument)textComponent.getDocument()).getElementAt(i);
        if (element != null)
            return ((EditorDocument)textComponent.getDocument()).highlightedElements.contains(element);
        return false;
    }

    /**
     * Returns a fresh array holding the default highlighter's highlights in the same order.
     */
    public Highlighter.Highlight[] getHighlights() {
        Highlighter.Highlight[] highlights = super.getHighlights();
        Vector vector = new Vector();
        for (int index = 0; index < highlights.length; index++) {
            vector.addElement(highlights[index]);
        }
        Highlighter.Highlight[] result = new Highlighter.Highlight[vector.size()];
        vector.copyInto(result);
        return result;
    }

    JTextComponent component;
    Color selectedTextColor;
    /**
     * Starts false in the constructor; setEnabled changes it.
     */
    public boolean enabled;
}
