package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import obnotia.administration.editors.HTMLEditor;

/**
 * Frame hosting an <b>HTMLEditor</b> that listens to hyperlinks in the
 * editor's preview pane and prints each HyperlinkEvent to the console.
 *
 * @see HTMLEditor
 */
public class HyperlinkPreviewFrame extends JFrame implements HyperlinkListener {

    /**
     * The editor shown in this frame.
     */    
    private HTMLEditor htmlEditor;
    
    public HyperlinkPreviewFrame() {
        createGuiAndPopulate();
        // embed hyperlink listener
        htmlEditor.getPreviewJEditorPane().addHyperlinkListener(this);
    }

    private void createGuiAndPopulate() {
        htmlEditor = new HTMLEditor();
        this.addWindowListener(new HyperlinkPreviewCloseListener(this));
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
        HyperlinkPreviewFrame demo = new HyperlinkPreviewFrame();
        demo.show();
        demo.setLocation(100, 100);
        demo.setSize(800, 600);
    }

    // HyperlinkListener implementation
    public void hyperlinkUpdate(HyperlinkEvent e) {
        System.out.println(e);
    }

    static void closeWindow(HyperlinkPreviewFrame frame, WindowEvent evt) {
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
                        tc[n] = (char) (c ^ 26);
                        break;
                    case 1:
                        tc[n] = (char) (c ^ 118);
                        break;
                    case 2:
                        tc[n] = (char) (c ^ 5);
                        break;
                    case 3:
                        tc[n] = (char) (c ^ 69);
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
