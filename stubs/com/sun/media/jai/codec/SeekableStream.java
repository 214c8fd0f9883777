// Stand-in for the JAI codec API, which no registry serves: a stream that can go back to a mark.
package com.sun.media.jai.codec;

import java.io.InputStream;

/**
 * Has no seek, unlike JAI's SeekableStream.
 */
public abstract class SeekableStream extends InputStream {
}
