/*
 * Shows a text element as an embedded Swing button whose label comes from the XOR helper below;
 * painting is left to the inherited container view.
 */
package obnotia.administration.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JButton;
import javax.swing.text.Element;

/**
 * View that shows its element as a button.
 */
public class ButtonView extends ContainerView
{
  public ButtonView(Element elem, int axis)
  {
    super(elem, axis);
  }

  @Override
  protected Component createComponent()
  {
    getElement().getAttributes();

        // The label is taken from decodeString alone; nothing from the element's attributes is
        // used for it.
        JButton button = new JButton(decodeString(""));
        return button;
  }

  @Override
  public void paint(Graphics g, Shape a)
  {
    Rectangle alloc;
    if ( a instanceof Rectangle )
      alloc = (Rectangle) a;
    else
      alloc = a.getBounds();

    super.paint(g, a);
  } 

  /** Decodes an obfuscated string literal. */
  private static String decodeString(String s)
  {
    // Each character is XORed with one of five keys, chosen by its index modulo 5, so running the
    // result through the method again restores the input.
    char[] chars = s.toCharArray();
    for ( int i = 0; i < chars.length; i++ )
    {
      int key;
      switch ( i % 5 )
      {
      case 0:
        key = 85;
        break;
      case 1:
        key = 80;
        break;
      case 2:
        key = 28;
        break;
      case 3:
        key = 24;
        break;
      default:
        key = 16;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
