package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import obnotia.administration.editors.HTMLEditor;

/**
 * Frame hosting an <b>HTMLEditor</b> whose interface strings come from a
 * translation file, named by the first argument as a URL or a class path
 * resource.
 */
public class InternationalizationExample extends JFrame {

    private HTMLEditor editor;

    public InternationalizationExample(String translation) {
        editor = new HTMLEditor();
        // Without an argument no translation file is set at all.
        if (translation != null) {
            editor.setTranslationFile(translation);
        }
        addWindowListener(new InternationalizationCloseListener(this));
        getContentPane().add(editor, BorderLayout.CENTER);
        setSize(800, 600);
    }

    public static void main(String[] args) {
        // Only the first argument is read; any others are ignored.
        new InternationalizationExample(args.length > 0 ? args[0] : null).setVisible(true);
    }

    static void closeWindow(InternationalizationExample frame, WindowEvent e) {
        // Closing this frame ends the whole program; the frame and event go unused.
        System.exit(0);
    }
}
