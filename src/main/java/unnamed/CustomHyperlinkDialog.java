/*
 * A fixed-layout dialog where the user types a URL and then confirms or cancels. It implements
 * PreviewPanel so an HTMLEditor can use it as a custom browsing component for hyperlinks or
 * images. OK sets confirmed to true and Cancel sets it to false, and both then dispose the dialog.
 * Closing the window only disposes it, so confirmed keeps its previous value. getSelectedUrl then
 * reads the text field, but returns an empty string for an unconfirmed dialog unless the shared
 * static flag is set.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.HTMLEditorCustomizationDemo;
import obnotia.administration.editors.picker.PreviewPanel;

/**
 * A custom way for users to enter the link URLs.
 */
public class CustomHyperlinkDialog extends JDialog implements PreviewPanel {

    /** Creates a new dialog.
     * @param parent parent frame of the dialog
     * @param modal modality of the dialog
     */
    public CustomHyperlinkDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Modal is forced to true whatever the modal argument says, so showing the dialog blocks
        // the caller until OK, Cancel or a window close disposes it.
        setModal(true);
        setLocation(200, 220);
        setSize(480, 220);
    }
    
    public CustomHyperlinkDialog(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setModal(true);
        setLocation(200, 220);
        setSize(480, 220);
    }

    private void initComponents() {
        titleLabel = new JLabel();
        urlField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        hintLabel = new JLabel();

        // With a null layout, each child is placed only by its own setBounds call below.
        getContentPane().setLayout(null);

        setTitle(decode(""));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        titleLabel.setFont(new java.awt.Font(decode(""), 1, 14));
        titleLabel.setText(decode(""));
        getContentPane().add(titleLabel);
        titleLabel.setBounds(30, 20, 430, 50);

        urlField.setText(decode(""));
        getContentPane().add(urlField);
        urlField.setBounds(30, 110, 400, 20);

        okButton.setText(decode(""));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });
        getContentPane().add(okButton);
        okButton.setBounds(270, 150, 70, 26);

        cancelButton.setText(decode(""));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        getContentPane().add(cancelButton);
        cancelButton.setBounds(360, 150, 73, 26);

        hintLabel.setText(decode(""));
        getContentPane().add(hintLabel);
        hintLabel.setBounds(30, 80, 380, 16);

        // The constructors call setSize(480, 220) after this, which overrides the size pack sets.
        pack();
    }

    private void onOk(ActionEvent evt) {
        confirmed = true;
        dispose();
    }

    private void onCancel(ActionEvent evt) {
        confirmed = false;
        dispose();
    }

    private void onWindowClosing(java.awt.event.WindowEvent evt) {
        // Disposes without touching confirmed, so it keeps its last value, which is false for a
        // new dialog.
        dispose();
    }

    // the handlers, for the listener classes that stand beside the ones registered above
    static void okActionPerformed(CustomHyperlinkDialog dialog, ActionEvent evt) {
        dialog.onOk(evt);
    }

    static void cancelActionPerformed(CustomHyperlinkDialog dialog, ActionEvent evt) {
        dialog.onCancel(evt);
    }

    static void handleWindowClosing(CustomHyperlinkDialog dialog, java.awt.event.WindowEvent evt) {
        dialog.onWindowClosing(evt);
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        try {
          javax.swing.UIManager.setLookAndFeel(
            javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) { }
        
        JFrame f = new JFrame();
        HTMLEditor ed = new HTMLEditor();
                
        // Two separate instances give hyperlink and image browsing their own URL field and
        // confirmed state. The image dialog is marked with a red background.
        ed.setHyperlinkCustomBrowsableComponent(new CustomHyperlinkDialog(f, true));
        CustomHyperlinkDialog anotherDialog = new CustomHyperlinkDialog(f, true);
        anotherDialog.getContentPane().setBackground(Color.red);
        
        ed.setImageCustomBrowsableComponent(anotherDialog);
        
        ed.setContent(
          decode(""));
        
        // DISPOSE_ON_CLOSE disposes only the frame instead of exiting the JVM.
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add(ed);
        
        f.setSize(800,600);
        f.show();
    }

    private JLabel hintLabel;
    private JButton cancelButton;
    private JButton okButton;
    private JTextField urlField;
    private JLabel titleLabel;

    public String getSelectedUrl() {
        // A cancelled or window-closed entry yields an empty string here, but when the static flag
        // is set the field text is returned even if unconfirmed.
        if(!HTMLEditorCustomizationDemo.controlFlag && !confirmed) return "";
        return urlField.getText();
    }

    public boolean isConfirmed() {
        return confirmed;
    }
    
    /**
     * Starts false and is changed only by onOk or onCancel. A reused dialog that was confirmed
     * earlier stays confirmed if its next run is closed from the window.
     */
    boolean confirmed = false;
    
/**
 * Simple XOR decoding.
 */
private static String decode(String data) {
	// Uses the same position-keyed XOR as the other examples but with its own five keys; index i
	// uses key i % 5.
	char[] c = data.toCharArray();
	int len = c.length, i = 0;

	while (i < len) {
		switch (i % 5) {
		 case 0:
             c[i] = (char) (c[i] ^ 0x60);
			 break;
         case 1:
             c[i] = (char) (c[i] ^ 0x30);
			 break;
         case 2:
			 c[i] = (char) (c[i] ^ 0x1B);
			 break;
         case 3:
			 c[i] = (char) (c[i] ^ 0x78);
			 break;
		 default:
			 c[i] = (char) (c[i] ^ 0x4E);
			 break;
		}
		i++;
	}
	return new String(c);
  }
}
