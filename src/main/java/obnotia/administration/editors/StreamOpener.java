/*
 * PrivilegedExceptionAction that opens a URLConnection's input stream. It can be run through
 * AccessController.doPrivileged, which wraps a thrown IOException in a PrivilegedActionException.
 */
package obnotia.administration.editors;

import java.io.IOException;
import java.net.URLConnection;
import java.security.PrivilegedExceptionAction;

class StreamOpener implements PrivilegedExceptionAction {
	
	private final URLConnection connection;
	private final CachedImageView holder;

	StreamOpener(CachedImageView holder, URLConnection connection) throws IOException { 
		this.holder = holder;
		this.connection = connection;
	}

	public Object run() throws IOException { return this.connection.getInputStream(); }
	
}
