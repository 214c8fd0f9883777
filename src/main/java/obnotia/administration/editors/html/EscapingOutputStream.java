/*
 * Turns bytes into characters for a subclass. Each byte, taken as 0 to 255, is looked up in
 * flagMap: a flagged byte goes unchanged to writeRaw, and any other byte is mapped through charMap
 * and passed to writeChar unless it maps to 0. The default tables map each byte to the char of the
 * same value and flag none, while escapeFlags flags every byte. writeStream and writeString feed
 * the same path, and writeReader sends characters straight to writeChar. Every loop stops early
 * once HtmlParser.enabled is set.
 */
package obnotia.administration.editors.html;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

abstract class EscapingOutputStream extends OutputStream
{

    /**
     * Filled in the static block so that entry n holds char n.
     */
    static final char[] identityChars;
    /**
     * The static block leaves plainFlags all false and escapeFlags all true. Both arrays are
     * static and shared, so changing an entry affects every stream that uses it.
     */
    static final boolean plainFlags[] = new boolean[256];
    static final boolean escapeFlags[] = new boolean[256];
    protected char charMap[] = identityChars;
    protected boolean flagMap[] = plainFlags;

    public EscapingOutputStream()
    {
    }

    protected abstract void writeChar(char c) throws IOException;

    protected abstract void writeRaw(int i) throws IOException;

    public void writeStream(InputStream inputStream) throws IOException
    {
        // Reads in 16 KB chunks until read returns -1; a zero-length read just loops again.
        byte buffer[] = new byte[16384];
        do
        {
            int len = inputStream.read(buffer);
            if (len < 0)
                break;
            write(buffer, 0, len);
        }
        while (!HtmlParser.enabled);
    }

    public void writeReader(Reader reader) throws IOException
    {
        // Characters from a Reader skip both tables and go directly to writeChar.
        char buffer[] = new char[2048];
        int len;
        	while((len = reader.read(buffer)) >= 0) {
        		for(int i = 0; i < len; i++) {
        			writeChar(buffer[i]);
        			if(HtmlParser.enabled) {
        				break;
        			}
        		}
        		if(HtmlParser.enabled) {
	          		break;
   	   		}
        	}
    }

    public void write(int b) throws IOException
    {
        boolean enabled = HtmlParser.enabled;
        int i = b;
        if (!enabled)
        {
            if (i < 0)
            {
                // Java bytes are signed, so adding 256 brings a negative value into table range;
                // for example, byte 0xE9 arrives as -23 and becomes 233.
                b += 256;
            }
            boolean flag = flagMap[b];
            if (flag)
            {
                // flagged bytes are passed through unmapped
                writeRaw(b);
                return;
            }
            i = charMap[b];
        }
        int ch = i;
        // A charMap entry of 0 drops the byte, so with the identity table byte 0 is never written.
        if (ch != 0)
            writeChar((char)ch);
    }

    public void write(byte buffer[], int offset, int length) throws IOException
    {
        // Mapped characters are collected in sb and flushed through writeString before each raw
        // byte and again at the end, so the output keeps the input order.
        StringBuffer sb = null;
        do
        {
            // Handles length bytes starting at offset; a length of 0 or less writes nothing.
            if (length <= 0)
                break;
            int b = buffer[offset];
            int i = b;
            if (HtmlParser.enabled)
                return;
            if (i < 0)
            {
                b += 256;
            }
            boolean flag = flagMap[b];
            if (HtmlParser.enabled)
                break;
            if (flag)
            {
                if (sb != null)
                {
                    writeString(sb.toString());
                    sb = null;
                }
                writeRaw(b);
                if (HtmlParser.enabled)
                    break;
            }
            else
            {
                int ch = charMap[b];
                if (HtmlParser.enabled)
                    break;
                if (ch != 0)
                {
                    if (sb == null)
                        sb = new StringBuffer();
                    sb.append((char)ch);
                }
            }
            offset++;
            if (HtmlParser.enabled)
                break;
            length--;
        }
        while (true);
        if (HtmlParser.enabled)
            return;
        if (sb != null)
            writeString(sb.toString());
    }

    public void writeString(String str) throws IOException
    {
        // Characters go to writeChar one at a time; an empty string writes nothing.
        int nExit = str.length();
        int nIndex = 0;
        do
        {
            if (nIndex >= nExit)
                break;

            writeChar(str.charAt(nIndex));
            if (HtmlParser.enabled)
                break;


            nIndex++;
            if (HtmlParser.enabled)
                break;

        }
        while (true);
    }

    /**
     * Runs once when the class loads and fills the three shared tables.
     */
    static
    {

        for (int nInd = 0; HtmlParser.enabled || nInd < 256; nInd++)
        {
            plainFlags[nInd] = false;
            if (HtmlParser.enabled)
                break;
        }

        for (int nInd = 0; HtmlParser.enabled || nInd < 256; nInd++)
        {
            escapeFlags[nInd] = true;
            if (HtmlParser.enabled)
                break;
        }

        identityChars = new char[256];
        for (int nInd = 0; HtmlParser.enabled || nInd < 256; nInd++)
        {
            identityChars[nInd] = (char)nInd;
            if (HtmlParser.enabled)
                break;
        }

    }

}
