package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import obnotia.administration.editors.HTMLEditorCustomizationDemo;

class ShowMessageSetContentListener implements ActionListener {

    ShowMessageSetContentListener(HTMLEditorCustomizationDemo demo) {
        this.demo = demo;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(demo.editor,
                decode(""));
        demo.editor.setContent(decode(""));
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
                        tc[n] = (char) (c ^ 42);
                        break;
                    case 2:
                        tc[n] = (char) (c ^ 17);
                        break;
                    case 3:
                        tc[n] = (char) (c ^ 70);
                        break;
                    default:
                        tc[n] = (char) (c ^ 50);
                        break;
                }

                // Next char.
                n++;
                d++;
            }
            checkLength = true;
        }
        // Return decoded string.
        return new java.lang.String(tc);
    }


    private final HTMLEditorCustomizationDemo demo;
}
