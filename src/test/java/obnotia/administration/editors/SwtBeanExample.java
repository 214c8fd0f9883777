package obnotia.administration.editors;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Plays the SWT host of the editor: an SWT shell embeds the bean through
 * SWT_AWT, sets and reads its content, and masks Ctrl+A so that it reaches
 * the shell's key listener instead of the editor.
 */
public class SwtBeanExample {

    Shell shell;
    Composite composite;
    HTMLEditorSWTBean bean;

    SwtBeanExample(Display display) {
        shell = new Shell(display);
        shell.setLayout(new FillLayout());
        shell.setSize(800, 600);
        // SWT_AWT.new_Frame needs a composite created with SWT.EMBEDDED.
        composite = new Composite(shell, SWT.EMBEDDED);
        Frame frame = SWT_AWT.new_Frame(composite);
        bean = new HTMLEditorSWTBean();
        frame.add(bean);
        bean.setContent("<p>Hello from SWT</p>");
        // Ctrl+A is masked here, so it reaches the composite's listener below instead of the
        // editor.
        bean.addKeyToKeyEventMask(composite, KeyEvent.VK_A, true, false, false, false, true);
        composite.addListener(SWT.KeyDown, e -> System.out.println("SWT key: " + (int) e.character + " mask " + e.stateMask));
        shell.open();
    }

    public static void main(String[] args) {
        Display display = new Display();
        SwtBeanExample example = new SwtBeanExample(display);
        // Content is read once before the event loop, right after setContent.
        System.out.println("content read through the bean: " + example.bean.getBodyContent());
        // The loop runs until the shell is closed, sleeping whenever no SWT event is waiting.
        while (!example.shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
        // The embedded AWT frame is never disposed, so its threads may keep the JVM running; exit
        // ends them.
        System.exit(0);
    }
}
