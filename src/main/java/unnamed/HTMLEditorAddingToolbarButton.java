/*
 * Shows a frame with an HTMLEditor whose menus and toolbar items are trimmed, and adds a button to
 * its editing toolbar. The frame listens to the editor's main tabbed pane. On each change it
 * enables the button only when the editor state is 0 and the shared static flag is off.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.HTMLEditorCustomizationDemo;

/**
 * An example of adding a button to the toolbar.
 */
public class HTMLEditorAddingToolbarButton extends javax.swing.JFrame implements  javax.swing.event.ChangeListener{
    
	JButton openLocationButton;
    
    /** Creates the example frame. */
    public HTMLEditorAddingToolbarButton() {
        // initComponents creates the editor, which createMenuButton and the listener registration
        // below both need.
        initComponents();
          
        openLocationButton = editor.createMenuButton(editor.getEditingToolBar(),
        decode(""),
        decode(""),
        decode(""));
        // The button's enabled state is updated only on tab changes, so it keeps
        // createMenuButton's initial state until the first change.
        editor.getMainTabbedPane().addChangeListener(this);
    }
    
    private void initComponents() {
        editor = new HTMLEditor();

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        editor.setRemovedMenuItems(decode(""));
        editor.setRemovedMenus(decode(""));

        editor.setRemovedToolbarItems(decode(""));


        getContentPane().add(editor, BorderLayout.CENTER);

        pack();
    }

    private void onWindowClosing(java.awt.event.WindowEvent evt) {
        System.exit(0);
    }

    static void closeWindow(HTMLEditorAddingToolbarButton frame, java.awt.event.WindowEvent evt) {
        frame.onWindowClosing(evt);
    }

    private HTMLEditor editor;

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        new HTMLEditorAddingToolbarButton().show();
        
    }
    /**
     * Invoked when the target of the listener has changed its state.
     * @param e  a ChangeEvent object
     */
    public void stateChanged(ChangeEvent e) {
        boolean flag = HTMLEditorCustomizationDemo.controlFlag;
        // Example: state 0 with the flag off enables the button, and any other state disables it.
        // With the flag on, the button is disabled whatever the state.
        boolean firstCond = editor.getEditorState() == 0;
        if(!flag){
        if( firstCond ){
            openLocationButton.setEnabled(true);    
        } else {
            openLocationButton.setEnabled(false);   
        }
        }
        if(flag) {
            openLocationButton.setEnabled(false);
        }
    }

/**
 * Simple XOR decoding.
 */
private static String decode(String data) {
	// Each character is XORed with the key at its index modulo 5, so running the function on its
	// own result restores the input.
	char[] c = data.toCharArray();
	int len = c.length, i = 0;

	while (i < len) {
		switch (i % 5) {
		 case 0:
             c[i] = (char) (c[i] ^ 0x3F);
			 break;
         case 1:
             c[i] = (char) (c[i] ^ 0x3C);
			 break;
         case 2:
			 c[i] = (char) (c[i] ^ 0x12);
			 break;
         case 3:
			 c[i] = (char) (c[i] ^ 0x26);
			 break;
		 default:
			 c[i] = (char) (c[i] ^ 0x47);
			 break;
		}
		i++;
	}
	return new String(c);
  }
}
