/*
 * Opens a window holding one HTML editor, with browsing inside the preview turned on and the
 * visual editor set to follow the preview. The constructor first calls buildLayout, which creates
 * the editor and adds it to the frame, and only then applies the two settings. Closing the window
 * ends the JVM: a close listener calls the static closeWindow bridge, which reaches the private
 * exitOnClose.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import obnotia.administration.editors.HTMLEditor;

public class BrowsingPreviewExample extends JFrame {
  public BrowsingPreviewExample() {
    super();
    // This call has to come before the two setters below, because the editor field is null until
    // buildLayout assigns it.
    buildLayout();

    editor.setBrowsingInPreviewEnabled(true);
    editor.setVisualEditorFollowsPreview(true);
  }

  private void buildLayout() {
    editor = new HTMLEditor();
    this.addWindowListener(new BrowsingPreviewCloseListener(this));
    this.getContentPane().add(editor, BorderLayout.CENTER);
    pack();
  }

  private void exitOnClose(WindowEvent e) {
    System.exit(0);
  }

  public static void main(String[] args) {
    BrowsingPreviewExample pe = new BrowsingPreviewExample();
    // The window is shown first and only then moved and resized, so it is packed to its preferred
    // size at first and then set to 800 by 600.
    pe.show();
    pe.setLocation(100,100);
    pe.setSize(800, 600);
  }

  /**
   * Static bridge that lets a separate listener class reach the private exitOnClose.
   */
  static void closeWindow(BrowsingPreviewExample example, WindowEvent e) {
    example.exitOnClose(e);
  }

  // strings are stored XOR-masked with a repeating five-value key
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    int i = 0;
    while (i < length) {
      int key;
      // The key is picked by index mod 5. For example, index 7 gives 7 % 5 = 2, so the key is 83.
      // Because the key repeats, input of any length works, and applying the method twice returns
      // the original text.
      switch (i % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 9;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 125;
          break;
        default:
          key = 69;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }

  private HTMLEditor editor;
}
