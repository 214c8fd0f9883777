/*
 * Builds an 800x600 frame holding an HTMLEditor and sets its content. It loads a style sheet found
 * as a class-path resource next to the HTMLEditor class, then sets a body-content-only source
 * option.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.UIManager;

import obnotia.administration.editors.HTMLEditor;

/**
 * An example of loading an external style sheet.
 */
public class ExternalStyleSheetExample {

	public static void main(String[] args) {
		try {
		     javax.swing.UIManager.setLookAndFeel(
		     		 UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) { }
		   

		JFrame f = new JFrame();
		f.setBackground(Color.white);
		f.setTitle(decode(
		        ""));
		f.getContentPane().setLayout(new BorderLayout());
		
		HTMLEditor ed = new HTMLEditor();
		
		ed.setContent(decode(
		        ""));	
		
		// getResource returns null when the resource is missing, and toString would then throw
		// NullPointerException before the frame is shown.
		ed.loadExternalStyleSheet(
			ed.getClass().getResource(
			        decode("")).toString());
		
		ed.setShowBodyContentOnlyInSource(decode(""));

		f.getContentPane().add(BorderLayout.CENTER, ed);

		f.setSize(800, 600);
		f.setLocation(100, 100);
		f.show();
		// The close operation is set after show, but it still applies to any later close, which
		// then exits the JVM.
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	
}
/**
 * Simple XOR decoding.
 */
private static String decode(String data) {
	char[] c = data.toCharArray();
	int len = c.length, i = 0;

	while (i < len) {
		switch (i % 5) {
		 case 0:
             c[i] = (char) (c[i] ^ 0x7D);
			 break;
         case 1:
             c[i] = (char) (c[i] ^ 0xD);
			 break;
         case 2:
			 c[i] = (char) (c[i] ^ 0xE);
			 break;
         case 3:
			 c[i] = (char) (c[i] ^ 0x79);
			 break;
		 default:
			 c[i] = (char) (c[i] ^ 0x4F);
			 break;
		}
		i++;
	}
	return new String(c);
  }
   
}
