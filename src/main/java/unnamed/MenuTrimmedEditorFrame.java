package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import obnotia.administration.editors.HTMLEditor;

/**
 * Frame hosting an <b>HTMLEditor</b> from whose menu bar two menus
 * and one item of the first menu are removed.
 *
 * @see HTMLEditor
 */
public class MenuTrimmedEditorFrame extends JFrame {

    /**
     * The editor shown in this frame.
     */    
    private HTMLEditor htmlEditor;
    
    public MenuTrimmedEditorFrame() {
        createGuiAndPopulate();
        JMenuBar mb = htmlEditor.getJMenuBar();
        mb.remove(mb.getMenu(1));
        mb.remove(mb.getMenu(6));
        mb.getMenu(0).remove(2);
    }

    private void createGuiAndPopulate() {
        htmlEditor = new HTMLEditor();
        this.addWindowListener(new MenuTrimmedEditorCloseListener(this));
        this.getContentPane().add(htmlEditor, BorderLayout.CENTER);
        pack();
    }

    private void exit(WindowEvent evt) {
        System.exit(0);
    }

    /**
     * Creates, initializes and brings up the demonstrative application.
     */
    public static void main(String[] args) {
        MenuTrimmedEditorFrame demo = new MenuTrimmedEditorFrame();
        demo.show();
    }

    static void closeWindow(MenuTrimmedEditorFrame frame, WindowEvent evt) {
        frame.exit(evt);
    }

    /**
     * Decodes a string by XOR-ing each character with a rotating five-value key.
     * @param in A string of characters to decrypt
     * @return A string of characters decrypted
     */    
    private static java.lang.String decode(java.lang.String in) {

        // Initial & other variables.
        char c, tc[] = in.toCharArray();
        int n = 0, d = 0, l = tc.length;
        boolean checkLength = l != 1;

        // Decrypt loop.
        while (!checkLength || n < l) {
            c = tc[n];
            {
                // XOR with the key value for this position.
                switch (d % 5) {
                    case 0:
                        tc[n] = (char) (c ^ 60);
                        break;
                    case 1:
                        tc[n] = (char) (c ^ 5);
                        break;
                    case 2:
                        tc[n] = (char) (c ^ 74);
                        break;
                    case 3:
                        tc[n] = (char) (c ^ 20);
                        break;
                    default:
                        tc[n] = (char) (c ^ 105);
                        break;
                }

                // Next char.
                n++; d++;
            }
            checkLength = true;
        }

        // Return decoded string.
        return new java.lang.String(tc);
    }
}
