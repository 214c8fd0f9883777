/*
 * Starts each hosted part the way its host starts it, and checks what reaches the host. The parts
 * covered are an SWT display wrapping the bean, Introspector and bean instantiation, the trial
 * window's launcher with a host applet, the forms bean runtime, plugins, the accessible context,
 * and the SMTP client. Swing work is wrapped in EditorCoreTest.onEdt. The two components helpers
 * search a container tree depth first. sendTo plays a scripted SMTP server over a loopback socket
 * on its own thread, and reports both whether the client thought it sent and whether it closed the
 * connection.
 */
package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.beans.Introspector;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;

import obnotia.administration.editors.picker.SmtpClient;

/**
 * The parts that other programs host, each started as its host starts it.
 */
class HostedPartsTest {

    @Test
    void swtShellShowsTheBeanAndAMaskedKeyReachesSwtNotTheEditor() throws Exception {
        // The display is created on the test thread, which makes that thread the SWT UI thread, so
        // the loop below must pump its events with readAndDispatch.
        Display display = new Display();
        try {
            SwtBeanExample example = new SwtBeanExample(display);
            assertTrue(example.bean.getContent().contains("Hello from SWT"));
            List<Integer> keys = new ArrayList<>();
            // Records each SWT key-down as its character ORed with its modifier mask, so Ctrl+A
            // arrives as the single value VK_A | SWT.CONTROL asserted below.
            example.composite.addListener(SWT.KeyDown, e -> keys.add(e.character | e.stateMask));
            JEditorPane pane = example.bean.getHTMLEditorInstance().getInternalJEditorPane();
            // The key is dispatched on the Swing event thread because the pane is a Swing
            // component; the test expects this masked key to be passed to the SWT composite.
            SwingUtilities.invokeLater(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_A, KeyEvent.CHAR_UNDEFINED)));
            // Pumps SWT events until a key is recorded or 10 seconds pass, sleeping 10 ms only
            // when no event was waiting, so an idle loop does not spin.
            for (long end = System.currentTimeMillis() + 10000; keys.isEmpty() && System.currentTimeMillis() < end;) {
                if (!display.readAndDispatch()) {
                    Thread.sleep(10);
                }
            }
            assertEquals(List.of(KeyEvent.VK_A | SWT.CONTROL), keys);
            // Ctrl+A would have selected the whole text in the editor
            assertEquals(null, pane.getSelectedText());
        } finally {
            // Disposing in finally frees the display even when an assertion fails, so later SWT
            // tests can create their own.
            display.dispose();
        }
    }

    @Test
    void introspectorGivesTheEditorsDescriptorAndBeansInstantiateCreatesIt() throws Exception {
        HTMLEditor editor = EditorCoreTest.onEdt(BeanHostExample::instantiate);
        assertEquals(HTMLEditor.class, Introspector.getBeanInfo(HTMLEditor.class).getBeanDescriptor().getBeanClass());
        assertNotNull(editor.getInternalJEditorPane());
    }

    @Test
    void trialWindowsFirstButtonAsksTheHostAppletsContext() throws Exception {
        StringBuffer asked = new StringBuffer();
        // The stub host applet appends the name of each call it gets to asked; hostApplet is
        // static state read by the trial window, so finally resets it before other tests run.
        HTMLEditor.hostApplet = BeanHostExample.hostApplet(asked);
        try {
            new BrowserLauncher(HTMLEditor.trialWindow).run();
        } finally {
            HTMLEditor.hostApplet = null;
        }
        // the page's address is a hidden string: new URL("") fails before showDocument
        assertEquals("getAppletContext ", asked.toString());
    }

    @Test
    void aChangeTypedInTheFormsBeansEditorReachesTheRuntime() throws Exception {
        FormsBeanExample runtime = EditorCoreTest.onEdt(FormsBeanExample::new);
        EditorCoreTest.onEdt(() -> {
            runtime.bean.editor.getInternalJEditorPane().replaceSelection("typed");
            return null;
        });
        // An empty task queued on the event thread behind anything the edit posted, so the checks
        // below see the events it raised.
        EditorCoreTest.onEdt(() -> null);
        assertFalse(runtime.events.isEmpty());
        // The newest event carries the content after the edit, and the first one names the runtime
        // as its source.
        assertTrue(runtime.events.get(runtime.events.size() - 1).getValue().toString().contains("typed"));
        assertSame(runtime, runtime.events.get(0).getSource());
    }

    @Test
    void pluginsFallBackAsTheirCodeSaysAndTheirContentIsInserted() throws Exception {
        CustomizationDemoTest.answerMessage();
        PluginExample example = EditorCoreTest.onEdt(PluginExample::new);
        // the formula component's class name is hidden: the field keeps its content in the fallback label
        assertEquals("x = 1", example.field.getText());
        EditorCoreTest.onEdt(() -> {
            example.insertField();
            return null;
        });
        assertTrue(example.editor.getPlainText().contains("x = 1"));
        // the formula dialog took its error path: it builds no tag
        CustomizationDemoTest.answerMessage();
        // Built with a null owner frame, straight from the test thread.
        FormulaComponentDialog dialog = new FormulaComponentDialog((java.awt.Frame) null, false, example.editor);
        assertTrue(dialog.loadFailed);
        assertEquals(null, dialog.buildTag());
        // an object naming a Swing class shows that component; the registered empty tag shows its component's button
        assertTrue(EditorCoreTest.onEdt(() -> {
            // Lays the pane out first, so the components its views embed are in place and sized
            // before the tree is searched.
            example.editor.getInternalJEditorPane().doLayout();
            return components(example.editor.getInternalJEditorPane(), JButton.class);
        }));
        assertTrue(EditorCoreTest.onEdt(() -> components(example.editor.getInternalJEditorPane(),
                c -> c instanceof JButton && ((JButton) c).getText().equals("sign") && c.isShowing())));
        // the object's attributes set its component's properties, also those after a read-only one (height)
        example.editor.setContent("<p><object classid=\"javax.swing.JButton\" height=\"20\" text=\"Hi\"></object></p>");
        assertTrue(EditorCoreTest.onEdt(() -> {
            example.editor.getInternalJEditorPane().doLayout();
            return components(example.editor.getInternalJEditorPane(),
                    c -> c instanceof JButton && ((JButton) c).getText().equals("Hi"));
        }));
        // a custom tag without a component shows a placeholder button, as tall as it asks to be
        CustomXMLTagsGrammarSpecification.registerCustomXMLTag("note", true);
        example.editor.setContent("<p>before <note> after</p>");
        assertTrue(EditorCoreTest.onEdt(() -> {
            example.editor.getInternalJEditorPane().doLayout();
            return components(example.editor.getInternalJEditorPane(),
                    c -> c instanceof JButton && ((JButton) c).getText().equals("note") && c.getHeight() == c.getPreferredSize().height);
        }));
        // Closes the example's window on the event thread, so it does not stay open for later
        // tests.
        EditorCoreTest.onEdt(() -> {
            example.frame.dispose();
            return null;
        });
    }

    static boolean components(Container container, Class type) {
        // type::isInstance also accepts subclasses of type.
        return components(container, type::isInstance);
    }

    /**
     * Searches depth first and returns true at the first component that wanted accepts, descending
     * into every child that is a Container; an empty container gives false.
     */
    static boolean components(Container container, java.util.function.Predicate<Component> wanted) {
        for (Component c : container.getComponents()) {
            // && binds tighter than ||, so the recursion runs only for a Container child that did
            // not itself match.
            if (wanted.test(c) || c instanceof Container && components((Container) c, wanted)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void editingPaneTellsAssistiveTechnologiesItIsText() {
        AccessibleContext context = new EditorHost().getAccessibleContext();
        assertTrue(context instanceof AccessibleEditorComponent);
        assertEquals(AccessibleRole.TEXT, context.getAccessibleRole());
    }

    @Test
    void smtpClientTalksToTheLocalServerWhoseRepliesTheHiddenCommandsGet() throws Exception {
        GreenMail server = SmtpExample.startServer();
        // the client's commands are hidden strings: the server takes no message from them, and the client tells so
        assertFalse(SmtpExample.send(server));
        assertEquals(0, server.getReceivedMessages().length);
    }

    @Test
    void smtpClientClosesItsConnectionAndTellsWhetherTheServerTookEachStep() throws Exception {
        // Six replies with standard SMTP codes (220 ready, 250 accepted, 354 start mail input) are
        // enough for a full exchange; the client reports the message sent and closes.
        assertEquals("true true", sendTo("220\r\n250\r\n250\r\n250\r\n354\r\n250\r\n"));
        // the server refuses the recipient
        assertEquals("false true", sendTo("220\r\n250\r\n250\r\n550\r\n"));
    }

    // sends through a local socket that answers with the given replies; gives whether the client
    // reported the message sent, and whether it closed the connection
    static String sendTo(String replies) throws Exception {
        // Port 0 lets the system pick a free port, backlog 1 serves the single client, and the
        // loopback address keeps the exchange on this machine.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server side runs as a FutureTask on its own thread, and its result says whether
            // the client closed the connection.
            FutureTask<Boolean> closedByClient = new FutureTask<>(() -> {
                try (Socket connection = server.accept()) {
                    connection.setSoTimeout(5000);
                    // Every reply is written up front, before any command is read, so the client
                    // finds each answer already waiting in order.
                    connection.getOutputStream().write(replies.getBytes());
                    try {
                        // Reads and discards the client's bytes until end of stream, which comes
                        // only once the client closes its side.
                        while (connection.getInputStream().read() != -1) {
                        }
                        return true;
                    } catch (SocketTimeoutException e) {
                        return false;
                    }
                }
            });
            new Thread(closedByClient).start();
            SmtpClient client = new SmtpClient(server.getInetAddress().getHostAddress(), server.getLocalPort());
            boolean sent = client.send("Hello", "editor@example.org", "reader@example.org");
            // get blocks until the server thread ends, giving for example "true true" when the
            // message was taken and the socket closed.
            return sent + " " + closedByClient.get();
        }
    }
}
