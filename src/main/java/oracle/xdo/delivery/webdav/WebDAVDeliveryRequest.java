/*
 * Builds the PUT target URL from the request's host, encryption, port, directory and file name
 * properties, then streams the document to it through HTTPUtil.send and returns a success response
 * naming the URL. A missing document is rejected before any property is read, and any exception
 * from the send leaves deliver before success is built.
 */
package oracle.xdo.delivery.webdav;

import java.io.InputStream;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;
import oracle.xdo.delivery.http.HTTPRequest;
import oracle.xdo.delivery.http.HTTPUtil;

/**
 * WebDAV delivery: an HTTP PUT of the document to http(s)://HOST:PORT/WEBDAV_REMOTE_DIRECTORY/
 * WEBDAV_REMOTE_FILENAME (ENCTYPE "ssl" for https; directory and name are used as given, already
 * URL-encoded by the callers), with CONTENT_TYPE and the credentials and proxy of the request.
 */
public class WebDAVDeliveryRequest extends DeliveryRequest
{
  public WebDAVDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    if (doc == null)
      throw new DeliveryException("No document to deliver", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String host = required("HOST:String");
    String name = required("WEBDAV_REMOTE_FILENAME:String");
    String base = host;
    if (host.indexOf("://") < 0)
    {
      boolean ssl = "ssl".equalsIgnoreCase(getStringProperty("ENCTYPE:String"));
      base = (ssl ? "https://" : "http://") + host + ":" + getIntProperty("PORT:Integer", ssl ? 443 : 80);
    }
    // Drops one trailing slash, because dir always starts with "/" and the join would otherwise
    // produce "//".
    if (base.endsWith("/"))
      base = base.substring(0, base.length() - 1);
    String dir = getFirstProperty("WEBDAV_REMOTE_DIRECTORY:String");
    dir = dir == null ? "/" : (dir.startsWith("/") ? dir : "/" + dir);
    if (!dir.endsWith("/"))
      dir += "/";
    String url = base + dir + name;

    HTTPRequest req = new HTTPRequest(url, "PUT");
    String contentType = getFirstProperty("CONTENT_TYPE:String");
    req.setHeader("Content-Type", contentType == null ? "application/octet-stream" : contentType);
    req.setBody(doc);
    // A negative length means the size is unknown, so the body is sent chunked instead of with a
    // fixed length.
    req.setIsChunked(length < 0);
    req.setContentLength(length);
    HTTPUtil.send(this, req);
    return success("Document delivered to " + url);
  }
}
