package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

  /**
   * List cell renderer for entries that have a display text mapped to them
   * by the editor. The mapped text is shown where there is one, otherwise
   * the entry itself.
   */
  class MappedCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * The editor holding the mapped display texts.
     */
    private final HTMLEditor editor;

// CONSTRUCTORS  -------------------------------------------------------------

    /**
     * Creates the renderer for the given editor.
     *
     * @param    editor  the HTMLEditor holding the mapped display texts
     */
    public MappedCellRenderer(final HTMLEditor editor) {
      super();

      this.editor = editor;

      this.setOpaque(true);

      return;
    }

// METHODS  ------------------------------------------------------------------

    /**
     * Interface method. This method returns the Component for rendering an
     * entry of the list. The text is the display text mapped to the entry,
     * or the entry itself when there is none.
     *
     * @param    list       the Swing JList object displaying the value
     * @param    value      the key used to look up the display text
     * @param    index      the index in the list of the object
     * @param    isSelected true if the object has been selected
     * @param    hasFocus   true if the object has focus
     *
     * @return   the Component for rendering the object value
     */
    @Override
    public Component getListCellRendererComponent(final JList list,
                                                  final Object  value,
                                                  final int     index,
                                                  final boolean isSelected,
                                                  final boolean hasFocus) {
      final MappedCellRenderer self = this;
      final HTMLEditor         editor = self.editor;
      String   isMap;

      this.setOpaque(true);

      if (editor.styleDescriptions != null) {
        if (value != null) {
          isMap = (String) editor.styleDescriptions.get(value);
        } else {
          isMap = null;
        }

        if (isMap != null) {
          this.setText(isMap);
        } else {
          if (value == null) {
            isMap = decode("");
          } else if (value.equals("")) {
            isMap = decode("");
          } else {
            isMap = (String) value;
          }

          self.setText(isMap);
        }

        if (isSelected) {
          self.setBackground(SystemColor.textHighlight);
          self.setForeground(Color.white);
        } else {
          self.setBackground(Color.white);
          self.setForeground(Color.black);
        }

      } else {
        if (value == null) {
          isMap = decode("");
        } else if (value.equals("")) {
          isMap = decode("");
        } else {
          isMap = (String) value;
        }

        self.setText(isMap);
        if (isSelected) {
          self.setBackground(SystemColor.textHighlight);
          self.setForeground(Color.white);
        } else {
          self.setBackground(Color.white);
          self.setForeground(Color.black);
        }

      }

      return self;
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
          case 0:  key = 91;  break;
          case 1:  key = 63;  break;
          case 2:  key = 54;  break;
          case 3:  key = 37;  break;
          default: key = 122; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }

      return new String(chars);
    }

  }
