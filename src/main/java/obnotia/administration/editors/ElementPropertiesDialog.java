/*
 * A modal dialog that edits an element's style attributes through an embedded AttributePanel.
 * loadAttributes reads margin, alignment, colours, border, padding, spacing and font from the
 * attribute set and element through ControlFlags helpers. It passes them to the panel in four
 * groups, followed by the element and a copy of the set. After the dialog closes, getAttributes
 * hands back the panel's result, or null if the panel was not confirmed. setVisible sizes, scales
 * and centres the dialog before each showing.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

public class ElementPropertiesDialog
    extends JDialog {

  AttributePanel attributePanel = new AttributePanel();
  HTMLEditor editor;

  /**
   * The dialog is created modal whatever the modal argument says; the argument is not consulted.
   */
  public ElementPropertiesDialog (Frame parent, boolean modal) {
    super (parent, true);
    initialize();
    this.setResizable (false);
    getContentPane().add (attributePanel, BorderLayout.CENTER);
    attributePanel.ownerDialog = this;
  }

  public ElementPropertiesDialog (Dialog parent, boolean modal) {
    super (parent, true);
    initialize();
    getContentPane().add (attributePanel, BorderLayout.CENTER);
    this.setResizable (false);
    attributePanel.ownerDialog = this;
  }

  /**
   * pack runs before the constructor adds the attribute panel, so the packed size is replaced by
   * the fixed size setVisible sets on showing.
   */
  private void initialize() {
    addWindowListener(new SearchDialogCloseListener(this));
    pack();
  }

  private void closeDialog(WindowEvent event) {
    this.setVisible (false);
    this.dispose();
  }

  /**
   * The values are grouped by panel side. Top gets margin, vertical alignment and background.
   * Right gets spacing, font and font colour. Bottom gets border width, style and colour. Left
   * gets padding, horizontal alignment and foreground colour.
   */
  public void loadAttributes (AttributeSet attribs, Element e) {
    int margin = ControlFlags.getMargin (attribs, e);
    String valign = ControlFlags.getVerticalAlign (attribs);
    Color background = ControlFlags.getBackgroundColor (e, attribs);
    int pad = ControlFlags.getPadding (attribs, e);
    String halign = ControlFlags.getHorizontalAlign (attribs);
    Color color = ControlFlags.getForegroundColor (e, attribs);
    int bw = ControlFlags.getBorderWidth (attribs, e);
    String border = ControlFlags.getBorderStyle (attribs);
    Color bcolor = ControlFlags.getBorderColor (e, attribs);
    int sp = ControlFlags.getSpacing (attribs, e);
    String font = ControlFlags.getFontName (attribs);
    Color fontColor = ControlFlags.getFontColor (e, attribs);
    attributePanel.setTopBorder (margin, valign, background);
    attributePanel.setRightBorder (sp, font, fontColor);
    attributePanel.setBottomBorder (bw, border, bcolor);
    attributePanel.setLeftBorder (pad, halign, color);
    // SimpleAttributeSet's copy constructor copies the attributes, so edits made in the panel do
    // not touch the caller's set.
    SimpleAttributeSet set = new SimpleAttributeSet (attribs);
    attributePanel.setElement (e);
    attributePanel.setAttributes (set);
  }

  public AttributeSet getAttributes() {
    // When branchFlag is 0, an unconfirmed panel yields null. Otherwise resultAttributes is
    // returned as is.
    if (ControlFlags.branchFlag != 0 ? false : !attributePanel.confirmed) {
      return null;
    }

    return attributePanel.resultAttributes;
  }

  public void setEditor (HTMLEditor editor) {
    attributePanel.setEditor (editor);
    this.editor = editor;
  }

  /**
   * Opens the dialog owned by a fresh JFrame that is never shown.
   */
  public static void main (String[] args) {
    ElementPropertiesDialog dialog = new ElementPropertiesDialog (new JFrame(), true);
    dialog.setVisible (true);
  }

  /**
   * Every size passes through scaleFactor with truncation. For example, 490x310 at factor 1.5
   * becomes 735x465.
   */
  public void setSize (int w, int h) {
    super.setSize ( (int) (w * ControlFlags.scaleFactor),
                   (int) (h * ControlFlags.scaleFactor));
  }

  public void setVisible (boolean show) {
    int flag = ControlFlags.branchFlag;
    // When branchFlag is 0 and the dialog is being hidden, it skips resizing and centring and just
    // hides.
    if (flag == 0) {
      if (!show) {
        attributePanel.setVisible (true);
        super.setVisible (show);
        return;
      }
      this.setSize (490, 310);
      if (editor != null) {
        // The editor's UI scale is applied only when an editor is attached and reports a scale as
        // set.
        if (editor.isScaleForUIElementsSet()) {
          ControlFlags.applyUIScale (this, editor.getScaleForUIElements(), editor);
        }
      }
    }

    // centred over the owner; an owner not yet shown (as in main) has no place on the screen
    this.setLocationRelativeTo (this.getParent());
    attributePanel.setVisible (true);
    super.setVisible (show);
  }

  /**
   * Gives code outside the class a way to reach the private closeDialog, which hides and then
   * disposes the dialog.
   */
  static void handleWindowClosing (ElementPropertiesDialog dialog, WindowEvent event) {
    dialog.closeDialog (event);
  }

  /**
   * Each character is XORed with a key picked by its index mod 5 (2, 99, 57, 93, 34). For example,
   * index 7 gives 7 % 5 = 2 and key 57. Applying the method twice returns the input.
   */
  private static String decode (String string) {
    char[] chars = string.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 2;
          break;
        case 1:
          key = 99;
          break;
        case 2:
          key = 57;
          break;
        case 3:
          key = 93;
          break;
        default:
          key = 34;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
