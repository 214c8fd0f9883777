/*
 * Runs a Swing dialog that lets the user pick a font family, point size, bold and italic style,
 * and text colour, with a preview label as the single live copy of the choice. Selection,
 * check-box and button events go through listener objects back into this dialog; the handlers
 * rewrite the preview's font, and the colour chooser sets its foreground. The static helpers
 * chooseFont and chooseAttributes build a dialog, seed it with setAttributes, show it modally,
 * read the result back from the preview and dispose it. The cancelled flag, set by the OK and
 * Cancel paths, decides whether the getters return a value or null, and on first display the
 * dialog's size and position are adjusted using EditorUtils and the owning editor's UI scale.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class EditorDialog extends JDialog {
   /**
    * Guards addNotify so the insets are added to the dialog size only once, even if the native
    * peer is created again.
    */
   boolean sizeApplied = false;
   /**
    * Editor whose UI-element scale setVisible applies when showing; nothing in this class assigns
    * it, so while it is null no extra scaling happens.
    */
   HTMLEditor editor;
   JPanel panel = new JPanel();
   JCheckBox boldCheck = new JCheckBox();
   JCheckBox italicCheck = new JCheckBox();
   JLabel preview = new JLabel();
   JLabel fontLabel = new JLabel();
   JLabel sizeLabel = new JLabel();
   JLabel styleLabel = new JLabel();
   JScrollPane familyScroll = new JScrollPane();
   JList familyList;
   JScrollPane sizeScroll = new JScrollPane();
   JList sizeList;
   JButton OkButton = new JButton();
   JButton CancelButton = new JButton();
   JButton ColorButton = new JButton();
   TitledBorder previewBorder = new TitledBorder(BorderFactory.createEtchedBorder(), "");
   BevelBorder sizeBorder = new BevelBorder(BevelBorder.RAISED);
   BevelBorder familyBorder = new BevelBorder(BevelBorder.RAISED);
   BevelBorder highlightBorder = new BevelBorder(BevelBorder.RAISED);
   CompoundBorder compoundBorder = new CompoundBorder();
   EtchedBorder etchedBorder = new EtchedBorder();
   JSeparator separator = new JSeparator();
   JLabel titleLabel = new JLabel(decodeString(""));
   JLabel colorSwatch = new JLabel("");
   JLabel colorLabel = new JLabel(decodeString(""));
   /**
    * Set by okPressed and cancelPressed, and read by getSelectedFont and getSelectedAttributes,
    * which return null when it is true. It starts false.
    */
   boolean cancelled = false;
   /**
    * The attribute set passed to setAttributes. getSelectedAttributes copies it as the base of its
    * result and returns null while it is null.
    */
   AttributeSet attributes;
   /**
    * Entries for sizeList. applySize parses the selected entry with Integer.parseInt, and
    * setAttributes selects the entry equal to String.valueOf of the incoming size, so entries are
    * meant to be plain integers.
    */
   private static String[] sizes = new String[]{"", "", decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")};

   public EditorDialog(Frame owner) {
      // Uses a 10-point plain preview font and a modal dialog, so setVisible(true) blocks until OK
      // or Cancel hides it.
      this(owner, new Font(decodeString(""), Font.PLAIN, 10), true);
   }

   public EditorDialog(Frame owner, Font previewFont, boolean modal) {
      super(owner, modal);
      this.setTitle(decodeString(""));
      // With a null layout every child is placed by the absolute setBounds calls below; those
      // coordinates are not multiplied by EditorUtils.scaleFactor, only the dialog's own size is.
      this.getContentPane().setLayout(null);
      // Goes through the overridden setSize, so 400x300 becomes, for example, 600x450 with a scale
      // factor of 1.5.
      this.setSize(400, 300);
      // Runs the overridden setVisible while editor is still null, so it skips both UI scaling and
      // centring and only hides the window.
      this.setVisible(false);
      this.panel.setLayout(null);
      this.getContentPane().add(this.panel);
      this.panel.setBounds(8, 8, 392, 290);
      this.boldCheck.setText(decodeString(""));
      this.panel.add(this.boldCheck);
      this.boldCheck.setBounds(280, 52, 82, 21);
      this.italicCheck.setText(decodeString(""));
      this.panel.add(this.italicCheck);
      this.italicCheck.setFont(new Font(decodeString(""), Font.ITALIC, 11));
      this.italicCheck.setBounds(280, 32, 64, 20);
      this.panel.add(this.colorLabel);
      this.colorLabel.setBounds(280, 72, 100, 17);
      this.colorLabel.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.panel.add(this.colorSwatch);
      this.colorSwatch.setBounds(280, 95, 15, 15);
      this.colorSwatch.setOpaque(true);
      this.panel.add(this.ColorButton);
      this.ColorButton.setBounds(305, 92, 75, 20);
      this.preview.setHorizontalTextPosition(SwingConstants.CENTER);
      this.preview.setHorizontalAlignment(SwingConstants.CENTER);
      this.preview.setText(decodeString(""));
      this.preview.setFont(previewFont);
      this.preview.setBorder(this.etchedBorder);
      this.panel.add(this.preview);
      this.preview.setOpaque(true);
      this.preview.setForeground(Color.black);
      this.preview.setBackground(Color.white);
      this.preview.setBounds(10, 140, 370, 100);
      this.fontLabel.setText(decodeString(""));
      this.panel.add(this.fontLabel);
      this.fontLabel.setForeground(Color.black);
      this.fontLabel.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.fontLabel.setBounds(10, 10, 102, 17);
      this.sizeLabel.setText(decodeString(""));
      this.panel.add(this.sizeLabel);
      this.sizeLabel.setForeground(Color.black);
      this.sizeLabel.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.sizeLabel.setBounds(220, 10, 52, 19);
      this.styleLabel.setText(decodeString(""));
      this.panel.add(this.styleLabel);
      this.styleLabel.setForeground(Color.black);
      this.styleLabel.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.styleLabel.setBounds(280, 10, 52, 19);
      this.panel.add(this.familyScroll);
      this.familyScroll.setBounds(10, 32, 200, 82);
      // Lists every font family installed in the local graphics environment, so applyFamily and
      // setAttributes only work with families the system provides.
      this.familyList = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
      this.familyList.setBorder(this.familyBorder);
      this.familyScroll.getViewport().add(this.familyList);
      this.familyList.setBounds(0, 0, 95, 79);
      this.panel.add(this.sizeScroll);
      this.sizeScroll.setBounds(220, 32, 51, 82);
      this.sizeList = new JList(sizes);
      this.sizeList.setBorder(this.sizeBorder);
      this.sizeScroll.getViewport().add(this.sizeList);
      this.sizeList.setBounds(0, 0, 48, 79);
      this.OkButton.setText(decodeString(""));
      this.ColorButton.setText(decodeString(""));
      this.CancelButton.setText(decodeString(""));
      this.panel.add(this.OkButton);
      this.panel.add(this.CancelButton);
      this.OkButton.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.OkButton.setBounds(210, 250, 80, 25);
      this.ColorButton.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.CancelButton.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.CancelButton.setBounds(300, 250, 80, 25);
      this.previewBorder.setTitleFont(new Font(decodeString(""), Font.PLAIN, 11));
      this.previewBorder.setTitle(decodeString(""));
      this.previewBorder.setTitleColor(Color.black);
      // One handler instance is registered on both lists, one on both check boxes and one on all
      // three buttons.
      ListSelectionHandler listSelectionHandler = new ListSelectionHandler(this);
      this.familyList.addListSelectionListener(listSelectionHandler);
      this.sizeList.addListSelectionListener(listSelectionHandler);
      CheckBoxItemListener checkBoxItemListener = new CheckBoxItemListener(this);
      this.boldCheck.addItemListener(checkBoxItemListener);
      this.italicCheck.addItemListener(checkBoxItemListener);
      DialogButtonListener dialogButtonListener = new DialogButtonListener(this);
      this.OkButton.addActionListener(dialogButtonListener);
      this.ColorButton.addActionListener(dialogButtonListener);
      this.CancelButton.addActionListener(dialogButtonListener);
      this.panel.add(this.separator);
      this.separator.setBounds(60, 130, 320, 2);
      this.panel.add(this.titleLabel);
      this.titleLabel.setBounds(10, 120, 50, 20);
   }

   public EditorDialog() {
      // A null owner hands the dialog to Swing's shared hidden owner frame, which keeps getParent
      // non-null for centring in setVisible.
      this((Frame)null);
   }

   public EditorDialog(String title) {
      // The title is set after the delegating constructor, which has already set its own title, so
      // the argument wins.
      this();
      this.setTitle(title);
   }

   public void setSize(int width, int height) {
      // Each requested dimension is multiplied by EditorUtils.scaleFactor and truncated to int;
      // for example 400 at a factor of 1.25 gives 500.
      super.setSize((int)(width * EditorUtils.scaleFactor), (int)(height * EditorUtils.scaleFactor));
   }

   public void setVisible(boolean visible) {
      // With the control flag at zero and visible true, scaling is applied only when an editor is
      // attached and reports that its UI scale is set. In every branch centring then follows the
      // visible argument.
      int flag = EditorUtils.controlFlag;
      boolean center = visible;
      scaling: {
         if (flag == 0) {
            if (visible) {
               HTMLEditor currentEditor = this.editor;
               if (flag == 0) {
                  if (currentEditor == null) {
                     center = visible;
                     break scaling;
                  }

                  currentEditor = this.editor;
               }

               center = currentEditor.isScaleForUIElementsSet();
               if (flag == 0) {
                  if (center) {
                     // Scales this dialog by the editor's UI-element factor before it is
                     // positioned, so the centring below uses the scaled bounds.
                     EditorUtils.applyScale(this, this.editor.getScaleForUIElements(), this.editor);
                  }

                  center = visible;
               }
            } else {
               center = visible;
            }
         }
      }

      // Centre the dialog over its parent before showing it
      if (center) {
         // The dialog's top-left corner is the parent's centre minus half the dialog size; for
         // example a parent at x 100 that is 800 wide and a dialog 400 wide give x = 100 + 400 -
         // 200 = 300, and y is computed the same way.
         this.setLocation((int)(this.getParent().getBounds().getX() + this.getParent().getBounds().getWidth() / 2.0 - this.getBounds().getWidth() / 2.0), (int)(this.getParent().getBounds().getY() + this.getParent().getBounds().getHeight() / 2.0 - this.getBounds().getHeight() / 2.0));
      }

      // For a modal dialog this call blocks while the dialog is shown and returns after okPressed
      // or cancelPressed hides it.
      super.setVisible(visible);
   }

   public static void main(String[] args) {
      (new EditorDialog()).setVisible(true);
   }

   public void addNotify() {
      // The size is captured before super.addNotify because the insets are only known once the
      // native peer exists.
      Dimension size = this.getSize();
      super.addNotify();
      EditorDialog dialog = this;
      int flag = EditorUtils.controlFlag;
      if (flag == 0) {
         if (dialog.sizeApplied) {
            return;
         }

         // Marked before resizing so that a second call, for example after the peer is rebuilt,
         // returns early instead of growing the window again.
         this.sizeApplied = true;
         dialog = this;
      }

      // Grow the dialog once by its insets so the content keeps its intended size
      Insets insets = dialog.getInsets();
      // The width becomes left + right inset + the earlier width; for example 400 wide with
      // 4-pixel side insets requests 408.
      this.setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
   }

   void familySelected(ListSelectionEvent event) {
      this.applyFamily(event);
   }

   void applyFamily(ListSelectionEvent event) {
      try {
         // Keeps the preview's current style and size and swaps only the family for the selected
         // list value. Any exception is swallowed, leaving the preview unchanged.
         this.preview.setFont(new Font((String)this.familyList.getSelectedValue(), this.preview.getFont().getStyle(), this.preview.getFont().getSize()));
         this.preview.repaint();
      } catch (Exception ex) {
         ;
      }
   }

   void sizeSelected(ListSelectionEvent event) {
      this.applySize(event);
   }

   void applySize(ListSelectionEvent event) {
      try {
         // Keeps family and style and takes the size from the selected entry. A null or
         // non-numeric selection makes parseInt throw NumberFormatException, which is caught so
         // the preview keeps its old size.
         this.preview.setFont(new Font(this.preview.getFont().getName(), this.preview.getFont().getStyle(), Integer.parseInt((String)this.sizeList.getSelectedValue())));
         this.preview.repaint();
      } catch (Exception ex) {
         ;
      }
   }

   void styleToggled(ItemEvent event) {
      this.applyStyle(event);
   }

   // Font style from the check boxes: 0 plain, 1 bold, 2 italic, 3 bold and italic
   void applyStyle(ItemEvent event) {
      // The checks run in order: both boxes, bold only, neither, then italic only. Each match
      // breaks out to the single font update below. The resulting values equal Font.BOLD,
      // Font.ITALIC and their sum.
      int flag = EditorUtils.controlFlag;

      try {
         int style = 0;
         boolean selected = this.italicCheck.isSelected();
         EditorDialog dialog;
         finish: {
            styleChosen: {
               if (flag == 0) {
                  if (selected) {
                     selected = this.boldCheck.isSelected();
                     if (flag == 0) {
                        if (selected) {
                           style = 3;
                           if (flag == 0) {
                              break styleChosen;
                           }
                        }

                        selected = this.italicCheck.isSelected();
                     }
                  } else {
                     selected = this.italicCheck.isSelected();
                  }
               }

               if (flag == 0) {
                  if (!selected) {
                     selected = this.boldCheck.isSelected();
                     if (flag == 0) {
                        if (selected) {
                           style = 1;
                           if (flag == 0) {
                              break styleChosen;
                           }
                        }

                        selected = this.italicCheck.isSelected();
                     }
                  } else {
                     selected = this.italicCheck.isSelected();
                  }
               }

               plainCheck: {
                  if (flag == 0) {
                     if (!selected) {
                        selected = this.boldCheck.isSelected();
                        if (flag != 0) {
                           break plainCheck;
                        }

                        if (!selected) {
                           style = 0;
                           if (flag == 0) {
                              break styleChosen;
                           }
                        }
                     }

                     dialog = this;
                     if (flag != 0) {
                        break finish;
                     }

                     selected = dialog.italicCheck.isSelected();
                  }
               }

               if (selected) {
                  dialog = this;
                  if (flag != 0) {
                     break finish;
                  }

                  if (!dialog.boldCheck.isSelected()) {
                     style = 2;
                  }
               }
            }

            // Only the style changes here; family and size are read back from the current preview
            // font, so earlier list choices are kept.
            this.preview.setFont(new Font(this.preview.getFont().getName(), style, this.preview.getFont().getSize()));
            dialog = this;
         }

         dialog.preview.repaint();
      } catch (Exception ex) {
         ;
      }

   }

   void handleStyleToggle(ItemEvent event) {
      this.applyStyleToggle(event);
   }

   /**
    * Makes the same style decision as applyStyle, step for step, and updates the preview in the
    * same way.
    */
   void applyStyleToggle(ItemEvent event) {
      int flag = EditorUtils.controlFlag;

      try {
         int style = 0;
         boolean selected = this.italicCheck.isSelected();
         EditorDialog dialog;
         finish: {
            styleChosen: {
               if (flag == 0) {
                  if (selected) {
                     selected = this.boldCheck.isSelected();
                     if (flag == 0) {
                        if (selected) {
                           style = 3;
                           if (flag == 0) {
                              break styleChosen;
                           }
                        }

                        selected = this.italicCheck.isSelected();
                     }
                  } else {
                     selected = this.italicCheck.isSelected();
                  }
               }

               if (flag == 0) {
                  if (!selected) {
                     selected = this.boldCheck.isSelected();
                     if (flag == 0) {
                        if (selected) {
                           style = 1;
                           if (flag == 0) {
                              break styleChosen;
                           }
                        }

                        selected = this.italicCheck.isSelected();
                     }
                  } else {
                     selected = this.italicCheck.isSelected();
                  }
               }

               plainCheck: {
                  if (flag == 0) {
                     if (!selected) {
                        selected = this.boldCheck.isSelected();
                        if (flag != 0) {
                           break plainCheck;
                        }

                        if (!selected) {
                           style = 0;
                           if (flag == 0) {
                              break styleChosen;
                           }
                        }
                     }

                     dialog = this;
                     if (flag != 0) {
                        break finish;
                     }

                     selected = dialog.italicCheck.isSelected();
                  }
               }

               if (selected) {
                  dialog = this;
                  if (flag != 0) {
                     break finish;
                  }

                  if (!dialog.boldCheck.isSelected()) {
                     style = 2;
                  }
               }
            }

            this.preview.setFont(new Font(this.preview.getFont().getName(), style, this.preview.getFont().getSize()));
            dialog = this;
         }

         dialog.preview.repaint();
      } catch (Exception ex) {
         ;
      }

   }

   void buttonPressed(ActionEvent event) {
      // Always routes to the OK path, so any action delivered here counts as accepting the choice.
      this.okPressed(event);
   }

   void okPressed(ActionEvent event) {
      try {
         // Cleared before hiding so that a dialog reused after an earlier Cancel reports its
         // choice again.
         this.cancelled = false;
         this.setVisible(false);
      } catch (Exception ex) {
         ;
      }

   }

   void cancelPressed(ActionEvent event) {
      // Set before hiding because hiding releases the blocked modal setVisible(true) call in
      // chooseFont or chooseAttributes, which reads this flag right away.
      this.cancelled = true;
      this.setVisible(false);
   }

   void pickColor(ActionEvent event) {
      // The chooser opens on the swatch's current colour and returns null when the user cancels
      // it, in which case nothing changes.
      Color color = JColorChooser.showDialog(this, decodeString(""), this.colorSwatch.getBackground());
      if (EditorUtils.controlFlag == 0) {
         if (color == null) {
            return;
         } else {
            this.colorSwatch.setBackground(color);
            // The preview foreground is what getSelectedAttributes reads back, so the swatch only
            // mirrors it for display.
            this.preview.setForeground(color);
         }
      }
   }

   public void setAttributes(AttributeSet attributeSet) {
      int flag = EditorUtils.controlFlag;
      // Stored before the null check, so passing null also clears earlier attributes and makes
      // getSelectedAttributes return null.
      this.attributes = attributeSet;
      AttributeSet set = attributeSet;
      if (flag == 0) {
         if (set == null) {
            return;
         }

         set = attributeSet;
      }

      // StyleConstants falls back to its defaults for family, size, colour and style keys that the
      // set does not contain.
      String fontFamily = StyleConstants.getFontFamily(set);
      int fontSize = StyleConstants.getFontSize(attributeSet);
      Color foreground = StyleConstants.getForeground(attributeSet);
      int bold = StyleConstants.isBold(attributeSet) ? 1 : 0;
      int italic = StyleConstants.isItalic(attributeSet) ? 1 : 0;
      int style = 0;
      int check = bold;
      // Folds the two flags into a Font style: bold and italic give 3, bold alone 1, italic alone
      // 2, otherwise 0. For example bold 0 and italic 1 fall through both earlier checks and set
      // style 2.
      styleChosen: {
         if (flag == 0) {
            if (check != 0) {
               check = italic;
               if (flag == 0) {
                  if (check != 0) {
                     style = 3;
                     if (flag == 0) {
                        break styleChosen;
                     }
                  }

                  check = bold;
               }
            } else {
               check = bold;
            }
         }

         if (flag == 0) {
            if (check != 0) {
               style = 1;
               if (flag == 0) {
                  break styleChosen;
               }
            }

            check = italic;
         }

         if (flag == 0) {
            if (check != 0) {
               check = 2;
               style = check;
            }
         } else {
            style = check;
         }
      }

      // The preview is set directly from the attributes first; the list and check-box updates
      // below may also fire their listeners and rewrite the same font.
      this.preview.setFont(new Font(fontFamily, style, fontSize));
      this.preview.setForeground(foreground);
      this.colorSwatch.setBackground(foreground);
      // Selects and scrolls to the family only if that exact name is in the list; otherwise the
      // list selection stays as it was.
      this.familyList.setSelectedValue(fontFamily, true);
      // A size of 12 is looked up as the string "12", so a size with no matching entry in sizes
      // leaves the size list unselected.
      this.sizeList.setSelectedValue(String.valueOf(fontSize), true);
      this.boldCheck.setSelected(bold != 0);
      this.italicCheck.setSelected(italic != 0);
   }

   public static Font chooseFont(Component component, AttributeSet attributeSet) {
      // The owner is the component's window cast to Frame. Because the dialog is modal,
      // setVisible(true) returns only after OK or Cancel.
      EditorDialog dialog = new EditorDialog((Frame)SwingUtilities.windowForComponent(component));
      dialog.setAttributes(attributeSet);
      dialog.setVisible(true);
      // Null when the user cancelled; otherwise the preview's font at the moment the dialog was
      // hidden.
      Font font = dialog.getSelectedFont();
      dialog.dispose();
      return font;
   }

   public static AttributeSet chooseAttributes(Component component, AttributeSet attributeSet) {
      EditorDialog dialog = new EditorDialog((Frame)SwingUtilities.windowForComponent(component));
      dialog.setAttributes(attributeSet);
      dialog.setVisible(true);
      // Null when cancelled or when attributeSet was null; otherwise a copy of the input with the
      // chosen font values applied.
      AttributeSet result = dialog.getSelectedAttributes();
      dialog.dispose();
      return result;
   }

   public AttributeSet getSelectedAttributes() {
      // Cancellation is checked first, so a cancelled dialog returns null even when attributes
      // were supplied.
      EditorDialog dialog = this;
      if (EditorUtils.controlFlag == 0) {
         if (dialog.cancelled) {
            return null;
         }

         dialog = this;
      }

      if (dialog.attributes == null) {
         return null;
      }

      // Starts from a copy of the stored set so that attributes this dialog does not edit are
      // carried over. The five font properties are then overwritten from the preview.
      SimpleAttributeSet set = new SimpleAttributeSet(this.attributes);
      Font font = this.preview.getFont();
      Color foreground = this.preview.getForeground();
      StyleConstants.setFontFamily(set, font.getFamily());
      StyleConstants.setFontSize(set, font.getSize());
      StyleConstants.setForeground(set, foreground);
      StyleConstants.setItalic(set, font.isItalic());
      StyleConstants.setBold(set, font.isBold());
      // Also stores the Font object itself under a decoded key, alongside the separate
      // StyleConstants entries.
      set.addAttribute(decodeString(""), font);
      return set;
   }

   public Font getSelectedFont() {
      EditorDialog dialog = this;
      if (EditorUtils.controlFlag == 0) {
         if (dialog.cancelled) {
            return null;
         }

         dialog = this;
      }

      // Returns the preview's font, which holds the combined result of the family, size and style
      // handlers.
      return dialog.preview.getFont();
   }

   // XOR-decodes an obfuscated string literal with a rotating five-value key
   private static String decodeString(String encoded) {
      // Works on a copy from toCharArray and changes its characters in place before building the
      // result string.
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      int checkEnd;
      // With more than one character the loop first passes the end check; with exactly one it goes
      // straight to the decoding pass.
      if (length == 1) {
         checkEnd = 0;
      } else {
         checkEnd = 1;
      }

      while (true) {
         if (checkEnd != 0) {
            if (index >= length) {
               return new String(chars);
            }

            checkEnd = 0;
            continue;
         }

         char[] buffer = chars;
         int position = index;
         while (true) {
            // Each pass changes exactly one character and moves index forward by one, so every
            // character is processed once.
            char current = buffer[position];
            int key;
            // The key depends only on the index modulo 5, so characters five positions apart use
            // the same key.
            switch (index % 5) {
            case 0:
               key = 87;
               break;
            case 1:
               key = 127;
               break;
            case 2:
               key = 8;
               break;
            case 3:
               key = 24;
               break;
            default:
               key = 89;
               break;
            }

            // Since XOR with the same key undoes itself, running the same key sequence over the
            // output would give back the input.
            buffer[position] = (char)(current ^ key);
            index++;
            // For any non-empty input the inner loop exits after one character and hands control
            // back to the outer end check, which returns once index reaches length.
            if (length != 0) {
               checkEnd = 1;
               break;
            }

            buffer = chars;
            position = length;
         }
      }
   }
}
