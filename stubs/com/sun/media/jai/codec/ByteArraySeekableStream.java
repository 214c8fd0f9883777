// Stand-in for the JAI codec API, which no registry serves: a seekable stream over a byte array.
package com.sun.media.jai.codec;

/**
 * Unlike JAI's class, this stub offers no seek; only mark and reset move back.
 */
public class ByteArraySeekableStream extends SeekableStream {

    private final byte[] data;
    private int position;
    private int mark;

    public ByteArraySeekableStream(byte[] data) {
        this.data = data;
    }

    public int read() {
        return position < data.length ? data[position++] & 0xff : -1;
    }

    public int read(byte[] buffer, int offset, int length) {
        if (position >= data.length) {
            return length == 0 ? 0 : -1;
        }
        int count = Math.min(length, data.length - position);
        System.arraycopy(data, position, buffer, offset, count);
        position += count;
        return count;
    }

    public boolean markSupported() {
        return true;
    }

    public void mark(int readLimit) {
        mark = position;
    }

    public void reset() {
        position = mark;
    }
}
