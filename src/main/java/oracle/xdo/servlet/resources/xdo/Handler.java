/*
 * Opens every URL it handles as a ResourceURLConnection from this package, which looks paths up in
 * the resource catalog.
 */
package oracle.xdo.servlet.resources.xdo;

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
