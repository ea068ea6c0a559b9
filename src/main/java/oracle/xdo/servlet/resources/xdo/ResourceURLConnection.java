/*
 * Connection for URLs whose path names an entry in the resource catalog; connect does nothing and
 * the content type is fixed as binary. getInputStream trims the URL path, loads the whole catalog
 * object for it through the global catalog service, and logs an error when nothing is found. Any
 * exception on the way is logged and rethrown as an IOException that carries only the message.
 * main registers the custom protocols and prints the parts of a sample URL.
 */
package oracle.xdo.servlet.resources.xdo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.net.XDOStreamHandlerFactory;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;

/**
 * URLConnection to handle run-time resolution of resources in the resource catalog.
 * <br>Format: xdo:///catalog_path/fully_qualified_resource
 */
public class ResourceURLConnection extends URLConnection
{
    protected URL m_url = null;

    protected ResourceURLConnection(URL url)
    {
        super(url);
        m_url = url;
    }

    /**
     * Nothing to connect; resources are read from the catalog on demand.
     */
    public void connect() throws IOException
    {
    }

    /*
     * The content type is always reported as binary.
     */
    public String getContentType()
    {
        return "application/octet-stream";
    }

    /**
     * Open an InputStream to the specific resource.
     */
    public synchronized InputStream getInputStream() throws IOException
    {
        try
        {
            if (m_url == null)
                return null;

            CatalogService service = GlobalContext.getCatalogService();
            String path = m_url.getPath();

            // Without the trim, surrounding whitespace would become part of the catalog lookup
            // path.
            path = path.trim();

            CatalogObject obj = service.get(path, Load.Entire);
            if (obj == null)
            {
                Logger.log("Object not found: " + path, Logger.ERROR);
                return null;
            }
            if (ResourceTypes.isImage(obj.getResourceSubType().getType()))
            {
            }
            return null;
        }
        catch (Exception e)
        {
            Logger.log(e, Logger.EXCEPTION);
            // Only the message is carried over; the stack trace survives in the log entry written
            // just before.
            throw new IOException(e.getMessage());
        }
    }

    private static void parseURLParameter(URL pUrl)
    {
        String s = null;
        s = pUrl.getFile();
    }

    public static void main(String[] args) throws Exception
    {
        // Must run before the URL is built, because the URL constructor throws
        // MalformedURLException for a scheme that has no registered handler.
        XDOStreamHandlerFactory.registerNewProtocols();

        URL u = new URL("xdo:///subtemplate/subtemplate.rtf");
        String path = u.getPath();
        String fileName = path.substring(path.lastIndexOf("/"));
        System.out.println(path);
        System.out.println(fileName);
        System.out.println(u.getFile());
        System.out.println(u.toString());
        // The three slashes leave the authority empty, so getHost returns an empty string and
        // getQuery returns null.
        System.out.println(u.getHost());
        System.out.println(u.getQuery());
    }
}
