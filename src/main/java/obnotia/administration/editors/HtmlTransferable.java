/*
 * Clipboard payload that carries a plain-text and an HTML form of the same content: the plain text
 * is fixed at construction and the HTML is set later through setHtmlText. getTransferData chooses
 * a form by testing the requested flavor against DataFlavor constants and decoded MIME prefixes,
 * returning the HTML as bytes in one case, as a String in others, and the plain text otherwise.
 * isDataFlavorSupported and getTransferDataFlavors work from decoded MIME strings, and
 * lostOwnership does nothing.
 */
package obnotia.administration.editors;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class HtmlTransferable implements Transferable, ClipboardOwner {

    public HtmlTransferable(String plainText) {

        this.plainText = plainText;

    } /* constructor */

    /**
     * Call this before any request that selects the HTML form, because getTransferData returns
     * htmlText directly or calls getBytes on it while it may still be null.
     */
    public void setHtmlText(String htmlText) {

        this.htmlText = htmlText;

    } /* setHtmlText */

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException {

        int mode = EditorUtils.mode;

        // s carries the running test result; each later step overwrites it, and its final value
        // picks htmlText or plainText at the end.
        boolean s = flavor.equals(DataFlavor.plainTextFlavor);

        if (mode == 0) {

            if (s) {

                s = flavor.getMimeType().startsWith
                    (decode(""));

                if (mode == 0) {

                    if (s) {

                        return htmlText.getBytes();

                    } /* if (s) */

                    s = flavor.equals(DataFlavor.stringFlavor);

                } /* if (mode == 0) */

            } else {

                 s = flavor.equals(DataFlavor.stringFlavor);

            }

        }

        String mimeType;

        check: {

            if (mode == 0) {

                if (s) {

                    s = flavor.getMimeType().startsWith
                        (decode(""));

                    if (mode != 0) {

                        break check;

                    }

                    if (s) {

                        return htmlText;

                    }

                }

                // When mode is not 0 the method returns the flavor's MIME type string itself
                // rather than any stored text.
                mimeType = flavor.getMimeType();

                if (mode != 0) {

                    return mimeType;

                }

                s = mimeType.startsWith
                    (decode(""));

            }

        }

        if (s) {

            return htmlText;

        }

        // A flavor that matched none of the tests gets plainText, not an
        // UnsupportedFlavorException.
        mimeType = plainText;

        return mimeType;

    } /* getTransferData */

    public boolean isDataFlavorSupported(DataFlavor flavor) {

        int mode = EditorUtils.mode;

        boolean s = flavor.getMimeType().startsWith
            (decode(""));

        if (mode == 0) {

            if (s) {

                return true;

            }

            s = flavor.getMimeType().startsWith
                (decode(""));

        }

        if (mode == 0) {

            if (s) {

                return true;

            }

            s = false;

        }

        return s;

    } /* isDataFlavorSupported */

    public DataFlavor[] getTransferDataFlavors() {

        DataFlavor flavors[] = new DataFlavor[2];

        // If either DataFlavor constructor throws, the exception is swallowed and the unfilled
        // slots stay null, so the returned array can hold null entries.
        try {

            flavors[0] = new DataFlavor
                (decode(""));

            flavors[1] = new DataFlavor
                (decode(""));

        } catch (Exception e) {

            // Do nothing ...

        }

        return flavors;

    } /* getTransferDataFlavors */

    public void lostOwnership(Clipboard clipboard, Transferable contents) {

    } /* lostOwnership */

    //
    // XOR-decodes a string constant with a five-character key.
    //
    private static String decode(String str) {

        char data [] = str.toCharArray();

        for (int i = 0, c = data.length; i < c; i++) {

            switch (i % 5) {

            case 0: data[i] ^= 94; break;
            case 1: data[i] ^= 30; break;
            case 2: data[i] ^= 10; break;
            case 3: data[i] ^= 67; break;
            case 4: data[i] ^= 115; break;

            }

        }

        return new String(data);

    } /* decode */

    String plainText = null;

    String htmlText = null;

    private static final DataFlavor[] supportedFlavors = {
        DataFlavor.stringFlavor
    };

} /* class HtmlTransferable */
