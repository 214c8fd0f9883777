package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.text.html.HTMLDocument;

  /**
   * List cell renderer that shows the translated name of each style and, for
   * known styles, uses the size and style of the matching style sheet rule.
   */
  class StyleCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * The editor owning the style list.
     */
    private final HTMLEditor editor;

    /**
     * Constructor: Instantiate a new renderer object from the container.
     *
     * @param    editor  the containing editor object
     */
    public StyleCellRenderer(final HTMLEditor editor) {
      super();

      this.editor = editor;

      this.setOpaque(true);

      return;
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
      final StyleCellRenderer self = this;

      if (value != null) {
        if (self.editor.getTranslatedString(value.toString()) != null) {
          self.setText(editor.getTranslatedString(value.toString()));
        } else {
          self.setText(value.toString());
        }

        if (isSelected) {
          self.setBackground(SystemColor.textHighlight);
          self.setForeground(Color.white);
        } else {
          self.setBackground(Color.white);
          self.setForeground(Color.black);
        }

        if (value.toString().equalsIgnoreCase(decode(""))) {
          Font   styleFont =
            ((HTMLDocument) HTMLEditor.editorPaneOf(
              editor).getDocument()).getStyleSheet().getFont(((HTMLDocument) HTMLEditor.editorPaneOf(
                                                            editor).getDocument()).getStyleSheet().getRule(""));
          self.setFont(new Font(decode(""), styleFont.getStyle(),
                                styleFont.getSize()));
        }

        if (value.toString().equalsIgnoreCase(decode(""))) {
          Font   styleFont =
            ((HTMLDocument) HTMLEditor.editorPaneOf(
              editor).getDocument()).getStyleSheet().getFont(((HTMLDocument) HTMLEditor.editorPaneOf(
                                                            editor).getDocument()).getStyleSheet().getRule(decode("")));
          self.setFont(new Font(decode(""), styleFont.getStyle(),
                                styleFont.getSize()));

          return self;
        }

        if (value.toString().equalsIgnoreCase(decode(""))) {
          Font   styleFont =
            ((HTMLDocument) HTMLEditor.editorPaneOf(
              editor).getDocument()).getStyleSheet().getFont(((HTMLDocument) HTMLEditor.editorPaneOf(
                                                            editor).getDocument()).getStyleSheet().getRule(decode("")));
          self.setFont(new Font(decode(""), styleFont.getStyle(),
                                styleFont.getSize()));

          return self;
        }

        if (value.toString().equalsIgnoreCase(decode(""))) {
          Font   styleFont =
            ((HTMLDocument) HTMLEditor.editorPaneOf(
              editor).getDocument()).getStyleSheet().getFont(((HTMLDocument) HTMLEditor.editorPaneOf(
                                                            editor).getDocument()).getStyleSheet().getRule(decode("")));
          self.setFont(new Font(decode(""), styleFont.getStyle(),
                                styleFont.getSize()));

          return self;
        }

        if (value.toString().equalsIgnoreCase(decode(""))) {
          Font   styleFont =
            ((HTMLDocument) HTMLEditor.editorPaneOf(
              editor).getDocument()).getStyleSheet().getFont(((HTMLDocument) HTMLEditor.editorPaneOf(
                                                            editor).getDocument()).getStyleSheet().getRule(decode("")));
          self.setFont(new Font(decode(""), styleFont.getStyle(),
                                styleFont.getSize()));

          return self;
        }

        if (value.toString().equalsIgnoreCase(decode(""))) {
          Font   styleFont =
            ((HTMLDocument) HTMLEditor.editorPaneOf(
              editor).getDocument()).getStyleSheet().getFont(((HTMLDocument) HTMLEditor.editorPaneOf(
                                                            editor).getDocument()).getStyleSheet().getRule(decode("")));
          self.setFont(new Font(decode(""), styleFont.getStyle(),
                                styleFont.getSize()));

          return self;
        }

        if (value.toString().equalsIgnoreCase(decode(""))) {
          Font   styleFont =
            ((HTMLDocument) HTMLEditor.editorPaneOf(
              editor).getDocument()).getStyleSheet().getFont(((HTMLDocument) HTMLEditor.editorPaneOf(
                                                            editor).getDocument()).getStyleSheet().getRule(decode("")));
          self.setFont(new Font(decode(""), styleFont.getStyle(),
                                styleFont.getSize()));

          return self;
        }
      } else {
        self.setText("");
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
          case 0:  key = 58; break;
          case 1:  key = 12; break;
          case 2:  key = 35; break;
          case 3:  key = 42; break;
          default: key = 62; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }

      return new String(chars);
    }

  }
