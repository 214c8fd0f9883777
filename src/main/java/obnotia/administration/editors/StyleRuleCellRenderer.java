package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.text.Style;
import javax.swing.text.html.StyleSheet;

  /**
   * List cell renderer for style sheet rules. Each entry is drawn with the
   * font and colours of its rule in the editor's style sheet.
   */
  class StyleRuleCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * The editor owning the style rule list.
     */
    private final HTMLEditor editor;

    /**
     * Constructor: Instantiate a new renderer object from the container.
     *
     * @param    editor  the containing editor object
     */
    public StyleRuleCellRenderer(final HTMLEditor editor) {
      super();

      this.editor = editor;

      this.setOpaque(true);
    }

    /**
     * Interface method. This method is called by the framework to obtain the
     * Component that renders an item of the list.
     *
     * @param    list       the JList displaying the item
     * @param    value      the value of the item
     * @param    index      the index of the item in the list
     * @param    isSelected true if the item is selected
     * @param    hasFocus   true if the item has input focus
     *
     * @return   the Component for rendering the item
     */
    @Override
    public Component getListCellRendererComponent(final JList list,
                                                  final Object  value,
                                                  final int     index,
                                                  final boolean isSelected,
                                                  final boolean hasFocus) {
      final StyleRuleCellRenderer self = this;

      try {
        if (HTMLEditor.editorPaneOf(editor) != null && value != null) {
          final EditorDocument htmlDocument =
            (EditorDocument) HTMLEditor.editorPaneOf(
              editor).getDocument();
          final StyleSheet   styleSheet = htmlDocument.getStyleSheet();
          final Style        fontStyle =
            styleSheet.getRule("" + value.toString());
          self.setOpaque(true);

          if (self.editor.styleDescriptions != null) {
            if (value != null) {
              String stylesDescription = (String) self.editor.styleDescriptions.get(value);

              if (stylesDescription != null) {
                self.setText(stylesDescription);
              } else {
                if (value.equals("")) {
                  self.setText(self.editor.getTranslatedString(decode("")));
                } else {
                  self.setText((String) value);
                }
              }
            } else {
              if (value.equals("")) {
                self.setText(self.editor.getTranslatedString(decode("")));
              } else {
                self.setText((String) value);
              }
            }
          } else {
            if (value.equals("")) {
              self.setText(self.editor.getTranslatedString(decode("")));
            } else {
              self.setText((String) value);
            }
          }

          if (fontStyle != null) {
            try {
              self.setFont(styleSheet.getFont(fontStyle));

              final Color fontForeground = styleSheet.getForeground(fontStyle);
              self.setForeground(styleSheet.getForeground(fontStyle));

              final Color fontBackground = styleSheet.getBackground(fontStyle);

              if (isSelected) {
                self.setBackground(SystemColor.textHighlight);
                return self;
              }

              // white text on a white or missing background would be unreadable
              if (fontForeground.equals(Color.white) &&
                  (fontBackground == Color.white || fontBackground == null)) {
                self.setBackground(Color.black);
                return self;
              }

              self.setBackground(fontBackground);
            } catch (Throwable e) {}

            return self;
          }
        }
      } catch (Throwable e) {}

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
          case 0:  key = 43;  break;
          case 1:  key = 60;  break;
          case 2:  key = 114; break;
          case 3:  key = 121; break;
          default: key = 31;  break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }

      return new String(chars);
    }
  }
