/*
 * A print preview dialog that keeps its last bounds on the editor between openings. The first time
 * it is shown, it takes a default size and is centred. Later showings restore the bounds saved
 * when it was hidden or disposed.
 */
package obnotia.administration.editors;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

class PrintPreviewDialog extends JDialog {
    private final HTMLEditor editor;

    public PrintPreviewDialog(HTMLEditor editor, Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.editor = editor;
    }
    public PrintPreviewDialog(HTMLEditor editor, Dialog parent, String title, boolean modal) {
        super(parent, title, modal);
        this.editor = editor;
    }

    /**
     * Saving here means closing through the window frame, which disposes because of
     * DISPOSE_ON_CLOSE, also records the bounds.
     */
    public void dispose() {
        editor.printPreviewBounds = getBounds();
        super.dispose();
    }
    public void setVisible(boolean lam) {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        int default_width = 800;
        int default_height = 600;
        boolean do_center = false;

        // If the screen size can't be read, the size stays 800 by 600 and is centred on the
        // parent. Otherwise it is 80 percent of the screen: 1920 by 1080 gives 1536 by 864, placed
        // at 192, 108.
        try {
            Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
            default_width = (int) (screen_size.width * 0.8);
            default_height = (int) (screen_size.height * 0.8);
            do_center = true;
        } catch (Throwable e) {
        }
        // An editor-supplied dimension overrides the size but not the centring choice, so screen
        // centring then uses this dimension.
        if (editor.getDefaultPrintPreviewDimension() != null) {
            default_width = editor.getDefaultPrintPreviewDimension().width;
            default_height = editor.getDefaultPrintPreviewDimension().height;
        }
        if ((lam)) {
            if (editor.printPreviewBounds == null) {
                setSize(default_width, default_height);
                int x = (int) (getParent().getLocationOnScreen().x + (getParent().getBounds().getWidth() / 2.0) - (getBounds().getWidth() / 2.0));
                int y = (int) (getParent().getLocationOnScreen().y + (getParent().getBounds().getHeight() / 2.0) - (getBounds().getHeight() / 2.0));
                if (do_center) {
                    x = (Toolkit.getDefaultToolkit().getScreenSize().width - default_width) / 2;
                    y = (Toolkit.getDefaultToolkit().getScreenSize().height - default_height) / 2;
                }
                setLocation(x, y);
                super.setVisible(lam);
                return;
            }
            // Restored bounds are used as they are, with no recentring.
            setBounds(editor.printPreviewBounds);
        } else {
            editor.printPreviewBounds = getBounds();
        }
        super.setVisible(lam);
    }
}
