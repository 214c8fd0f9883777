/*
 * Opens a frame holding one HTMLEditor and registers the frame as the editor's form-element mouse
 * listener. Releasing the mouse over a component prints the event. When attributes are found and
 * the static flag is off, it also prints that component's name and id attributes. The other four
 * mouse callbacks are empty, and closing the window ends the JVM.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

import obnotia.administration.editors.HTMLEditor;
import obnotia.administration.editors.HTMLEditorCustomizationDemo;

/**
 * Example that demonstrates listening for events from form elements.
 */
public class ButtonListenersExample extends JFrame implements MouseListener {

    /**
     * Creates the example frame.
     */
    public ButtonListenersExample() {
	// initComponents must run first because it creates the editor used by the next two calls,
	// which would otherwise throw NullPointerException.
	initComponents();
        editor.addFormElementsMouseListener(this);
        editor.setContent(decode(""));
    }
    
    private void initComponents() {
        editor = new HTMLEditor();

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }
        });
        editor.setRemovedMenuItems("");
        editor.setStatusMessage("");

            editor.setTableItemsStatus(false);


        getContentPane().add(editor, BorderLayout.CENTER);
        pack();
    }

    private void onWindowClosing(java.awt.event.WindowEvent evt) {
        // Exits the whole process, not only this frame, so the example ends when its window
        // closes.
        System.exit(0);

    }

    static void handleWindowClosing(ButtonListenersExample example, java.awt.event.WindowEvent evt) {
        example.onWindowClosing(evt);
    }

    public static void main(String args[]) {
        
        ButtonListenersExample exampleFrame = new ButtonListenersExample();
          // The explicit size replaces whatever size pack() computed in initComponents.
          exampleFrame.setLocation(100,100);
          exampleFrame.setSize(800,600);
          exampleFrame.show();
    }

    private HTMLEditor editor;

    public void mouseClicked(MouseEvent e) {
        
    }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e) {
        
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e) {
        
    }
/**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e) {
        System.out.println(new StringBuffer()
            .append(decode(""))
            .append(e).toString());
        System.out.println(
            decode(""));
        // Looks up the attribute set for the released-on component within the editor's selected
        // editor component; the source is cast to Component, so any other source type would throw
        // ClassCastException.
        AttributeSet attrs = editor.getAttributesForComponent(
                (Component) e.getSource(), editor.getSelectedEditorComponent());
        // When the shared static flag is set, the method stops here, after the first two prints
        // and before the attribute lines and the last print.
        if(HTMLEditorCustomizationDemo.controlFlag) return;
        if (attrs != null) {
            System.out.println(new StringBuffer()
                .append(
                    decode(""))
                .append(attrs.getAttribute(HTML.Attribute.NAME)).toString());
            System.out.println(new StringBuffer()
                .append(
                    decode(""))
                .append(attrs.getAttribute(HTML.Attribute.ID)).toString());
        }
        System.out.println(
            decode(""));
    }

/**
 * Simple XOR decoding.
 */
private static String decode(String data) {
	// XORs each character with one of five keys chosen by its index modulo 5, so index 7 uses the
	// same key as index 2; running it twice returns the input.
	char[] c = data.toCharArray();
	int len = c.length, i = 0;

	while (i < len) {
		switch (i % 5) {
		 case 0:
             c[i] = (char) (c[i] ^ 0x49);
			 break;
         case 1:
             c[i] = (char) (c[i] ^ 0x3C);
			 break;
         case 2:
			 c[i] = (char) (c[i] ^ 0x14);
			 break;
         case 3:
			 c[i] = (char) (c[i] ^ 0x13);
			 break;
		 default:
			 c[i] = (char) (c[i] ^ 0xE);
			 break;
		}
		i++;
	}
	return new String(c);
  }
   
}
