package obnotia.administration.editors;

import java.io.IOException;
import java.net.URLConnection;
import java.security.PrivilegedExceptionAction;

/**
 * PrivilegedExceptionAction that opens the given URLConnection's input stream in run, letting a
 * caller do so through AccessController.doPrivileged, which rethrows any IOException inside a
 * PrivilegedActionException.
 */
class UrlInputStreamThirdAction implements PrivilegedExceptionAction {
    
        UrlInputStreamThirdAction(HTMLEditor docView, URLConnection connection)
                throws IOException {

                this.docView = docView;
                this.connection = connection;

        }

        public Object run() throws IOException {
        
                return connection.getInputStream();

        }

        private final URLConnection connection;

        private final HTMLEditor docView;

} /* class UrlInputStreamThirdAction */
