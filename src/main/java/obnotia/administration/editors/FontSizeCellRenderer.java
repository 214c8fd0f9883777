package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

  /**
   * List cell renderer for the font size list of HTMLEditor. The suffix
   * appended to each size depends on whether the editor uses pixels for the
   * font size list.
   */
  class FontSizeCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * The editor owning the font size list.
     */
    private final HTMLEditor editor;

// CONSTRUCTORS  -------------------------------------------------------------

    /**
     * Creates the renderer for the given editor.
     *
     * @param    editor   the HTMLEditor containing the font size list
     */
    public FontSizeCellRenderer(final HTMLEditor editor) {
      super();

      this.editor = editor;

      this.setOpaque(true);

      return;
    }

// METHODS  ------------------------------------------------------------------

    /**
     * Interface method. This method returns the Component used to render the
     * cell for the font size combo list. The renderer sets its text and
     * colours for the value and returns a reference to itself.
     *
     * @param    list       the JList component supplying the display handler
     * @param    value      the list item being displayed
     * @param    index      the position in the list for this item
     * @param    isSelected true if the value is selected
     * @param    hasFocus   true if the value has input focus
     *
     * @return   the Component to display in the list
     */
    @Override
    public Component getListCellRendererComponent(final JList list,
                                                  final Object  value,
                                                  final int     index,
                                                  final boolean isSelected,
                                                  final boolean hasFocus) {
      this.setOpaque(true);

      if (value == null || value.equals(decode(""))) {
        this.setText(this.editor.getTranslatedString(decode("")));
      } else {
        if (value.toString().equalsIgnoreCase(decode(""))) {
          this.setText(this.editor.getTranslatedString(decode("")));
        } else if (this.editor.isUsePixelsForFontSizeListCombo()) {
          this.setText(value + decode(""));
        } else {
          this.setText(value + decode(""));
        }
      }

      if (isSelected) {
        this.setBackground(SystemColor.textHighlight);
        this.setForeground(Color.white);
      } else {
        this.setBackground(Color.white);
        this.setForeground(Color.black);
      }

      return this;
    }

    /**
     * Restores a string that is stored XOR-scrambled in the class file.
     *
     * @param    encoded  the scrambled string
     *
     * @return   the plain string
     */
    private static String decode(final String encoded) {
      final char[] chars = encoded.toCharArray();

      for (int i = 0; i < chars.length; i++) {
        final int key;
        switch (i % 5) {
          case 0:  key = 95; break;
          case 1:  key = 6;  break;
          case 2:  key = 69; break;
          case 3:  key = 42; break;
          default: key = 20; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }

      return new String(chars);
    }

  }
