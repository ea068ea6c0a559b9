/*
 * Opens every URL it handles as this package's ResourceURLConnection, which serves catalog
 * subtemplates as XSL stylesheets.
 */
package oracle.xdo.servlet.resources.xdoxsl;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler
{
    protected URLConnection openConnection(URL u) throws IOException
    {
        return new ResourceURLConnection(u);
    }
}
