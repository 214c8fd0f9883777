package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

  /**
   * List cell renderer for the font name list of HTMLEditor. Where the
   * editor allows it and the font can display its own name, the font names
   * are drawn in their own font.
   */
  class FontCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * First system property read when the renderer is created.
     */
    String systemPropertyOne;

    /**
     * Second system property read when the renderer is created.
     */
    String systemPropertyTwo;

    /**
     * Value of the cell being rendered.
     */
    Object value;

    /**
     * True if the cell being rendered is selected.
     */
    boolean selected;

    /**
     * The editor owning the font list.
     */
    private final HTMLEditor editor;

// CONSTRUCTORS  -------------------------------------------------------------

    /**
     * Creates the renderer for the given editor and reads two system
     * properties, ignoring any failure to do so.
     *
     * @param    editor  the HTMLEditor containing the font list
     */
    public FontCellRenderer(final HTMLEditor editor) {
      super();

      this.editor = editor;

      systemPropertyOne = "";
      systemPropertyTwo = "";
      value = "";
      selected = false;

      try {
        systemPropertyOne = System.getProperty(decode(""));
        systemPropertyTwo = System.getProperty(decode(""));
      } catch (Throwable T) {}

      this.setOpaque(true);

      return;
    }

// METHODS  ------------------------------------------------------------------

    /**
     * Interface method. This method returns the Component used to render the
     * cell for the font list combo. The renderer only remembers the value and
     * its selection state and returns a reference to itself; the actual work
     * is done in paint.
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
                                                  Object      value,
                                                  int         index,
                                                  boolean     isSelected,
                                                  boolean     hasFocus) {
      final FontCellRenderer self  = this;

      self.value    = value;
      self.selected = isSelected;

      return self;
    }

    /**
     * Chooses the text, font and colours for the remembered value and paints
     * the label.
     *
     * @param    graphicsObject  the Graphics object to paint with
     */
    @Override
    public void paint(final Graphics graphicsObject) {
      final FontCellRenderer self = this;
      final HTMLEditor     editor = self.editor;

      String   familyHex;
      Font     font;

      if (self.value == null || ((String) self.value).startsWith(decode(""))) {
        self.setOpaque(true);
        self.setText((String) self.value);
        self.setFont(Font.decode(decode("")));
        if (self.selected) {
          self.setBackground(SystemColor.textHighlight);
          self.setForeground(Color.white);
        } else {
          self.setBackground(Color.white);
          self.setForeground(Color.black);
        }
        super.paint(graphicsObject);
        return;
      }

      familyHex = ((String) self.value) + decode("");
      font      = Font.decode(familyHex);
      self.setOpaque(true);
      if (font != null) {
        if (font.getName().equals(decode(""))) {
          self.setText(editor.getTranslatedString(decode("")));
          if (self.selected) {
            self.setBackground(SystemColor.textHighlight);
            self.setForeground(Color.white);
          } else {
            self.setBackground(Color.white);
            self.setForeground(Color.black);
          }
          super.paint(graphicsObject);
          return;
        }

        if (font.getName().equalsIgnoreCase(decode(""))) {
          self.setText(editor.getTranslatedString(decode("")));
        } else {
          self.setText((String) self.value);
        }

        boolean keepListFont = HTMLEditor.environmentName.startsWith(decode(""))
            || HTMLEditor.environmentName.startsWith(decode(""));
        if (keepListFont)
        {
          // the label keeps its current font
        }
        else if (HTMLEditor.useFixedListFont)
        {
          self.setFont(Font.decode(decode("")));
        }
        else if (HTMLEditor.environmentName.startsWith(decode("")))
        {
          self.setFont(Font.decode(decode("")));
        }
        else if (!((String) self.value).startsWith(decode(""))
            && !((String) self.value).startsWith(decode(""))
            && editor.previewFontsInList
            && font.getName() != null
            && font.getName().length() > 0
            && font.canDisplayUpTo(font.getName().charAt(0) + "") == -1)
        {
          // the font can display its own name, so the name is drawn in it
          self.setFont(font);
        } else {
          if (self.editor.fontsList != null) {
            self.setFont(self.editor.fontsList.getFont());
          } else {
            self.setFont(Font.decode(decode("")));
          }
        }
        if (self.selected) {
          self.setBackground(SystemColor.textHighlight);
          self.setForeground(Color.white);
        } else {
          self.setBackground(Color.white);
          self.setForeground(Color.black);
        }
      } else {
        self.setText(editor.getTranslatedString(decode("")));
        if (self.selected) {
          self.setBackground(SystemColor.textHighlight);
          self.setForeground(Color.white);
        } else {
          self.setBackground(Color.white);
          self.setForeground(Color.black);
        }

      }

      super.paint(graphicsObject);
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
          case 0:  key = 32;  break;
          case 1:  key = 126; break;
          case 2:  key = 122; break;
          case 3:  key = 35;  break;
          default: key = 100; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }

      return new String(chars);
    }

  }
