package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import obnotia.administration.editors.HTMLEditor;

/**
 * Frame hosting an <b>HTMLEditor</b> whose menus, menu items and
 * toolbar items are partly removed.
 *
 * @see HTMLEditor
 */
public class RestrictedEditorFrame extends JFrame {

    /**
     * The editor shown in this frame.
     */    
    private HTMLEditor htmlEditor;
    
    public RestrictedEditorFrame() {
        createGuiAndPopulate();
    }

    private void createGuiAndPopulate() {
        htmlEditor = new HTMLEditor();
        htmlEditor.setRemovedMenuItems(decode(""));
        htmlEditor.setRemovedMenus(decode(""));
        htmlEditor.setRemovedToolbarItems(decode(""));
        this.addWindowListener(new RestrictedEditorCloseListener(this));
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
        RestrictedEditorFrame demo = new RestrictedEditorFrame();
        demo.show();
    }

    static void closeWindow(RestrictedEditorFrame frame, WindowEvent evt) {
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
                        tc[n] = (char) (c ^ 108);
                        break;
                    case 1:
                        tc[n] = (char) (c ^ 125);
                        break;
                    case 2:
                        tc[n] = (char) (c ^ 23);
                        break;
                    case 3:
                        tc[n] = (char) (c ^ 94);
                        break;
                    default:
                        tc[n] = (char) (c ^ 29);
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
