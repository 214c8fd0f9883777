/*
 * Connects an ElementValue to Swing. Given a JButton, it registers itself as action and mouse
 * listener. Given a container, it creates a PluggableComponent editor by reflection and adds it
 * together with an extra button, falling back to a PluggableLabel if that throws. A mouse click
 * opens a FormulaComponentDialog seeded with the current text; a non-null result is written back
 * to the editor and to HTMLEditor.contentByValue under the element's VALUE attribute. The static
 * toggled flag inherited from ElementValue switches between these paths and is flipped at the end
 * of setComponent.
 */
package obnotia.administration.editors.controls;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTML;

import obnotia.administration.editors.FormulaComponentDialog;
import obnotia.administration.editors.HTMLEditor;
import obnotia.common.PluggableComponent;
import obnotia.common.PluggableLabel;

public class ToolbarToggleAction extends ElementValue
      implements ActionListener, MouseListener {
   /**
    * Static caches that every instance shares: the icon and the editor class are each looked up
    * the first time they are needed and then reused.
    */
   static ImageIcon buttonIcon;
   static Class editorClass;
   /**
    * The embedded editor; it stays null until setComponent or a fallback creates it, and getText
    * and getLabel read from it once it exists.
    */
   Component editorComponent;
   FormulaComponentDialog dialog;
   HTMLEditor editor;
   /**
    * Copy of the text, used to seed a newly created editor and returned whenever there is no
    * editor to read.
    */
   String content;


   /**
    * The value is always kept in content, and it is pushed into the editor unless toggled is clear
    * and no editor exists yet.
    */
   public void setText(String text) {
      this.content = text;
      if ((!toggled) && this.editorComponent == null)
         return;
      ((PluggableComponent)this.editorComponent).setContent(text);
   }

   /**
    * Live editor content wins so that edits typed into the embedded component are returned; the
    * stored copy is used when there is no editor or toggled is set.
    */
   public String getText() {
      if ((!toggled) && this.editorComponent != null) {
         return (String)((PluggableComponent)this.editorComponent).getContent();
      }
      return this.content;
   }

   /**
    * Same lookup as getText.
    */
   public String getLabel() {
      if ((!toggled) && this.editorComponent != null) {
         return (String)((PluggableComponent)this.editorComponent).getContent();
      }
      return this.content;
   }

   /**
    * A JButton only gets this object as its listeners; any other component is treated as a
    * container that receives the existing editor and, when enabled, an extra button.
    */
   public void attachComponent(Component component) {
      boolean showButton = component instanceof JButton;
      if (!toggled && showButton) {
         JButton button = (JButton) component;
         button.addActionListener(this);
         button.addMouseListener(this);
         button.setText(decodeString(""));
      } else {
          try {
              // Unlike setComponent, this reuses editorComponent rather than creating one; if
              // adding it throws, the outer catch substitutes a label.
              if (!toggled) {
                  ((Container) component).add(this.editorComponent,
                          decodeString(""));
                  this.editorComponent.setEnabled(this.enabled);
                  showButton = this.enabled;
              }
              // When toggled is set, the add above is skipped and showButton keeps its instanceof
              // result; otherwise it follows the enabled flag.
              if (showButton) {
                  try {
                      // A failure while building the extra button is swallowed by the inner catch,
                      // and the editor already added stays in place.
                      ImageIcon actionIcon = buttonIcon;
                      if (!toggled && buttonIcon == null) {
                          actionIcon = new ImageIcon(this.getClass()
                                  .getResource(decodeString("")));
                          buttonIcon = actionIcon;
                      }
                      JButton actionButton = new JButton();
                      // These three calls leave the button without a border, background fill or
                      // focus painting.
                      actionButton.setBorder(null);
                      actionButton.setContentAreaFilled(false);
                      actionButton.setFocusPainted(false);
                      actionButton.setToolTipText(decodeString(""));
                      ((Container) component).add(actionButton,
                              decodeString(""));
                      actionButton.addMouseListener(this);
                  } catch (Throwable t) {
                  }
              }
          } catch (Throwable t) {
              // Any failure before this point replaces the editor with a label showing the stored
              // content, so later getText calls still have a component to read.
              this.editorComponent = new PluggableLabel(decodeString(""));
              ((PluggableComponent) this.editorComponent).setContent(
                      this.content);
          }
      }
      // Stored last and returned by getComponent, which mouseClicked uses to find the dialog's
      // owner window.
      this.component = component;
   }

   public void setComponent(Component component) {
      // With toggled clear, exactly one of the two blocks runs: a JButton gets listeners and a
      // container gets a fresh editor. With toggled set, both blocks run.
      if (toggled || (component instanceof JButton)) {
         JButton button = (JButton) component;
         button.addActionListener(this);
         button.addMouseListener(this);
         button.setText(decodeString(""));
      }
      if (toggled || !(component instanceof JButton)) {
          try {
              Class componentClass = editorClass;
              if (!toggled && componentClass == null) {
                  componentClass = Class.forName(decodeString(""));
                  editorClass = componentClass;
              }
              // newInstance needs an accessible no-argument constructor, and the result must be a
              // Component that implements PluggableComponent; otherwise the catch falls back to a
              // label.
              this.editorComponent = (Component) componentClass.newInstance();
              ((PluggableComponent) this.editorComponent)
                      .setMainMenuVisible(false);
              ((PluggableComponent) this.editorComponent)
                      .setToolbarVisible(false);
              ((PluggableComponent) this.editorComponent)
                      .setSourceVisible(false);
              ((PluggableComponent) this.editorComponent)
                      .setContent(this.content);
              ((Container) component).add(this.editorComponent,
                      decodeString(""));
              // The enabled flag set through setEnabled controls both the editor's state and
              // whether the extra button is added.
              this.editorComponent.setEnabled(this.enabled);
              if (this.enabled) {
                  try {
                      ImageIcon actionIcon = buttonIcon;
                      if (!toggled && buttonIcon == null) {
                          actionIcon = new ImageIcon(this.getClass()
                                  .getResource(decodeString("")));
                          buttonIcon = actionIcon;
                      }
                      JButton actionButton = new JButton();
                      actionButton.setBorder(null);
                      actionButton.setContentAreaFilled(false);
                      actionButton.setFocusPainted(false);
                      actionButton.setToolTipText(decodeString(""));
                      ((Container) component).add(actionButton,
                              decodeString(""));
                      actionButton.addMouseListener(this);
                  } catch (Throwable t) {
                  }
              }
          } catch (Throwable t) {
              this.editorComponent = new PluggableLabel(decodeString(""));
              ((PluggableComponent) this.editorComponent).setContent(
                      this.content);
          }
      }
      this.component = component;
      // Once HTMLEditor.toggleCounter is non-zero, this flips the shared toggled flag for every
      // instance on each call; ElementValue.isLinkAtCaret raises that counter.
      if(HTMLEditor.toggleCounter != 0) toggled = !toggled;
   }

   public void mouseClicked(MouseEvent e) {
      // With toggled clear and isLinkAtCaret false, the click shows the dialog and stores a
      // non-null result. With toggled set, the dialog is not shown and nothing is stored.
      boolean flag = toggled;
      if (flag || !isLinkAtCaret()) {
         if (!flag) {
            // The dialog is built on the first click only and then reused, so its owner window is
            // fixed at that time.
            if (this.dialog == null) {
                // A Frame owner uses the Frame constructor; any other window is cast to Dialog.
                if (!(SwingUtilities
                        .windowForComponent(this.getComponent()) instanceof Frame)) {
                    this.dialog = new FormulaComponentDialog(
                            (Dialog) SwingUtilities.windowForComponent
                                    (this.getComponent()), true);
                } else {
                    this.dialog = new FormulaComponentDialog(
                            (Frame) SwingUtilities.windowForComponent
                                    (this.getComponent()), true);
                }
            }
            this.dialog.setComponentContent(this.getText());
            this.dialog.setVisible(true);
         }
         // getContent is read straight after setVisible, so the result is whatever the dialog
         // holds at that moment.
         String returnedVal = this.dialog.getContent();
         // A null result leaves both the text and the map unchanged.
         if(flag || returnedVal == null) return;
         this.setText(returnedVal);
         // The map key comes from the element's VALUE attribute, so setElement must have been
         // called before the click.
         HTMLEditor.contentByValue.put(this.getElement().getAttributes().
                 getAttribute(HTML.Attribute.VALUE), returnedVal);
      }
   }

   public void mouseEntered(MouseEvent e) {
   }

   public void mouseExited(MouseEvent e) {
   }

   public void mousePressed(MouseEvent e) {
   }

   public void mouseReleased(MouseEvent e) {
   }

   public boolean isLinkAtCaret() {
      // The text is compared with a fixed string. When toggled is clear, a mismatch falls through
      // to the document lookup in ElementValue.
      boolean isLink = this.getText().
              equals(decodeString(""));
      if (toggled) return isLink;
      return isLink || super.isLinkAtCaret();
   }

    /**
     * This runs for button actions but does nothing; clicks are handled in mouseClicked.
     */
    public void actionPerformed(ActionEvent e) {
    }

    public Component getComponent() {
        return component;
   }

   public void setEditor(HTMLEditor e) {
      this.editor = e;
   }

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        // The same position-cycled XOR as in ElementValue, with its own five keys.
        char[] ac = s.toCharArray();
        int j = ac.length;
        int i = 0;
        while (i < j) {
            int k = ac[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 68;
                    break;

                case 1:
                    key = 78;
                    break;

                case 2:
                    key = 17;
                    break;

                case 3:
                    key = 119;
                    break;

                default:
                    key = 25;
                    break;
            }
            ac[i] = (char)(k ^ key);
            i++;
        }
        return new String(ac);
    }
}
