package obnotia.administration.editors;

import java.net.InetAddress;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import obnotia.administration.editors.picker.SmtpClient;

/**
 * Plays the mail host: starts a local SMTP server (GreenMail) on the address
 * that the setting smtp.host gives, this machine's loopback address unless set,
 * and sends a message through SmtpClient. The client ends its lines with
 * the platform's line separator; where that is not CRLF the server waits for
 * the end of the first command and closes the connection after its read
 * timeout; the example stops the server before.
 */
public class SmtpExample {

    static GreenMail startServer() {
        String host = System.getProperty("smtp.host", InetAddress.getLoopbackAddress().getHostAddress());
        // Port 0 lets the system choose a free port; the client reads the bound address and port
        // back from the running server.
        GreenMail server = new GreenMail(new ServerSetup(0, host, ServerSetup.PROTOCOL_SMTP));
        server.start();
        return server;
    }

    // sends, waits a while, then stops the server, which ends the client's wait for an answer
    static boolean send(GreenMail server) throws Exception {
        SmtpClient client = new SmtpClient(server.getSmtp().getBindTo(), server.getSmtp().getPort());
        // A one-element array lets the lambda hand back its result; it stays false if send throws.
        boolean[] sent = new boolean[1];
        Thread sender = new Thread(() -> {
            try {
                sent[0] = client.send("Hello", "editor@example.org", "reader@example.org");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        sender.start();
        // The wait is bounded at 2 seconds, so a client stuck waiting for an answer does not hang
        // the example before the received count is printed.
        sender.join(2000);
        System.out.println("messages received: " + server.getReceivedMessages().length);
        // Stopping the server closes the connection, which ends the client's blocking read, so the
        // unbounded join after this returns.
        server.stop();
        // Joining the thread also makes its write to sent[0] visible here.
        sender.join();
        return sent[0];
    }

    public static void main(String[] args) throws Exception {
        System.out.println("sent: " + send(startServer()));
    }
}
