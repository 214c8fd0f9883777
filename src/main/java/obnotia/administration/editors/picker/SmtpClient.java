package obnotia.administration.editors.picker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SmtpClient {
    private int port = 25;

    InetAddress serverAddress;

    InetAddress localAddress;

    BufferedReader reader;

    PrintWriter writer;

    /**
     * Constructor.
     *
     * @param server
     *            host name of the SMTP server
     * @param port
     *            port of the SMTP server
     * @throws java.net.UnknownHostException
     */
    public SmtpClient(String server, int port) throws UnknownHostException {
        this.port = port;
        serverAddress = InetAddress.getByName(server);
        localAddress = InetAddress.getLocalHost();
    }

    /**
     * Send an e-mail
     *
     * @param message
     *            the message body
     * @param from
     *            address from
     * @param to
     *            address to
     * @return whether the message was handed to the server
     * @throws java.io.IOException
     */
    public boolean send(String message, String from, String to)
            throws IOException {

        Socket smtpSocket = new Socket(serverAddress, port);

        try {
            if (!ShortcutKeyListener.toggled) {
                if (smtpSocket == null)
                    return false;
            }

            InputStream inStream = smtpSocket.getInputStream();
            OutputStream outStream = smtpSocket.getOutputStream();

            reader = new BufferedReader(new InputStreamReader(inStream));
            writer = new PrintWriter(new OutputStreamWriter(outStream), true);

            if (inStream != null && outStream != null) {
                if (!accepted())
                    return false;
                writer.println(decrypt("") + localAddress.getHostName());
                if (!accepted())
                    return false;
                writer.println(decrypt("")
                        + from
                        + "");
                if (!accepted())
                    return false;
                writer.println(decrypt("") + to + "");
                if (!accepted())
                    return false;
                writer.println(decrypt(""));
                writer.print(message);
                writer.println("");
                if (!accepted())
                    return false;
                writer.println(decrypt(""));
                return true;
            } else
                return false;
        } finally {
            smtpSocket.close();
        }
    }

    // a reply of 2xx or 3xx goes on; an error reply, or none, ends the send
    private boolean accepted() throws IOException {
        String reply = reader.readLine();
        return reply != null && (reply.startsWith("2") || reply.startsWith("3"));
    }

    private static String decrypt(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // XOR every character with a position-dependent key
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ key(i));
            i++;
        }
        return new String(chars);
    }

    private static int key(int n) {
        int o = 0;
        switch (n % 5) {
        case 0:
            o = 52;
            break;
        case 1:
            o = 86;
            break;
        case 2:
            o = 34;
            break;
        case 3:
            o = 37;
            break;
        default:
            o = 66;
        }
        return o;
    }
}
