/*
 * Draws an inline HTML text view with its whole bounding box filled red beneath the normal text
 * rendering, and takes its attributes from the HTMLDocument's style sheet. createComponent builds
 * a JButton whose label is the string produced by xorDecode.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.InlineView;
import javax.swing.text.html.StyleSheet;

public class ButtonInlineView extends InlineView {

  public ButtonInlineView(Element element, int j) {
    super(element);
  }

  protected Component createComponent() {
    getElement().getAttributes();
    // The button label is whatever xorDecode returns for its argument, so the label text is set
    // here rather than read from the element.
    return new JButton(xorDecode(""));
  }

  public void paint(Graphics graphics, Shape shape) {
    // Non-rectangular shapes fall back to their bounding box, so the red fill always covers a full
    // rectangle.
    Rectangle rectangle = shape instanceof Rectangle ? (
        Rectangle) shape : shape.getBounds();
    graphics.setColor(Color.red);
    graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    // The fill comes first so that InlineView's own painting draws the text over the red
    // background rather than under it.
    super.paint(graphics, shape);
  }

  protected StyleSheet getStyleSheet() {
    // The cast means this view works only inside an HTMLDocument; any other document type throws
    // ClassCastException here.
    return ((HTMLDocument) getDocument()).getStyleSheet();
  }

  public AttributeSet getAttributes() {
    AttributeSet attributeset = null;
    if (attributeset== null) {
      StyleSheet stylesheet = getStyleSheet();
      // Attributes are looked up from the style sheet on each call instead of being kept in a
      // field.
      attributeset = stylesheet.getViewAttributes(this);
    }
    return attributeset;
  }

  // Reverses the XOR obfuscation of a string literal
  private static String xorDecode(String s) {
    char[] value=s.toCharArray();
    int count=value.length;
    int i=0;
    while (i<count) {
      int shift;
      // The key cycles through five values by position: for example, index 7 gives 7 % 5 = 2 and
      // key 101, and index 9 falls to the default key 81.
      switch (i%5) {
        case 0: shift=40; break;
        case 1: shift=11; break;
        case 2: shift=101; break;
        case 3: shift=80; break;
        default: shift=81;
      }
      value[i]^=shift;
      i++;
    }
    return new String(value);
  }
}
