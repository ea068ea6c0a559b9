/*
 * Sends a text query as an HTTP POST and wraps the reply as an HTTPResponse. create() chooses the
 * implementation: a handler string equal, ignoring case, to jersy_https_handler gives an
 * HTTPSConnection using a Jersey client; any other value, null included, gives this class, which
 * uses HTTPClient.HTTPConnection. Callers set the timeout, processing mode and default headers,
 * call PostQuery, then close() or stop() to release whichever client object PostQuery left in
 * mClient or conn.
 */
package oracle.xdo.dataengine.rdg;

import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;

import oracle.xdo.XDOException;
import oracle.xdo.servlet.util.HTTPSUtil;

public class HTTPConnection
{
  /**
   * The two handler names: create() compares its handler argument with the literal value of
   * jersy_https_handler.
   */
  public static final String sun_net_http_handler = "httpclient.httpconnection";
  public static final String jersy_https_handler = "javax.ws.rs.client.Client";
  protected int timeout;
  protected String processingMode;
  protected Client mClient;
  protected URL url;
  protected Vector<NVPair> headers;
  protected static final Logger s_LOGGER = Logger.getLogger("oracle.xdo");
  protected HTTPResponse httpResponse;
  /**
   * Holds the HTTPClient connection built by the most recent PostQuery, kept as Object so close()
   * can check its type before stopping it.
   */
  protected Object conn;
  
  
  protected HTTPConnection(URL url)
  {
    // 600000 is ten minutes when read as milliseconds, as the Jersey timeouts in HTTPSConnection
    // read it.
    this.timeout = 600000;
    this.processingMode = "online";
    this.headers = new Vector<NVPair>();
    this.url = url;
  }
  
  public void setDefaultHeaders(NVPair[] nvs)
  {
    // Appends to the existing headers rather than replacing them, so repeated calls keep earlier
    // entries and duplicates. A null array throws NullPointerException.
    for (NVPair nv : nvs) {
      this.headers.add(nv);
    }
  }
  
  public int getTimeout()
  {
    return this.timeout;
  }
  
  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }
  
  public String getProcessingMode()
  {
    return this.processingMode;
  }
  
  public void setProcessingMode(String processingMode)
  {
    this.processingMode = processingMode;
  }
  
  public NVPair[] getDefaultHeaders()
  {
    // Returns a new array on each call, so changing it does not change the stored headers.
    return this.headers.toArray(new NVPair[0]);
  }
  
  public void close()
  {
    // Any exception thrown while releasing the clients is ignored, and the fields are nulled only
    // after a close succeeds.
    try {
      if (this.mClient != null) {
        this.mClient.close();
        this.mClient = null;
      }
      if ((this.conn != null) && ((this.conn instanceof HTTPClient.HTTPConnection))) {
        ((HTTPClient.HTTPConnection)this.conn).stop();
        this.conn = null;
      }
    } catch (Exception e) {}
  }
  
  public static HTTPConnection create(URL url, String handler)
    throws ProtocolNotSuppException
  {
    HTTPConnection conn = null;
    if ("javax.ws.rs.client.Client".equalsIgnoreCase(handler)) {
      oracle.xdo.dataengine.diagnostic.log.Logger.log("Create HTTPConnection using jersy handler.", 3);
      conn = new HTTPSConnection(url);
    } else {
      oracle.xdo.dataengine.diagnostic.log.Logger.log("Create HTTPConnection using sun java handler.", 3);
      conn = new HTTPConnection(url);
    }
    return conn;
  }
  
  public void connect() {}
  
  public HTTPResponse PostQuery(String encodedUri, String query)
    throws IOException, ModuleException, XDOException
  {
    // Each call builds a fresh connection from the stored URL and keeps it in conn for close().
    this.conn = new HTTPClient.HTTPConnection(this.url);
    ((HTTPClient.HTTPConnection)this.conn).setTimeout(this.timeout);
    // The endpoint SSL socket factory is installed only for https URLs and only when an SSL
    // context can be built for the DSS REST service component; otherwise the HTTPClient defaults
    // apply.
    if ((this.url.getProtocol().equalsIgnoreCase("https")) && (HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.DSS_REST_SERVICE) != null))
    {
      SSLContext sc = HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.DSS_REST_SERVICE);
      ((HTTPClient.HTTPConnection)this.conn).setSSLSocketFactory(sc.getSocketFactory());
    }
    if (getDefaultHeaders().length > 0) {
      ((HTTPClient.HTTPConnection)this.conn).setDefaultHeaders(getDefaultHeaders());
    }
    // The query body is sent as UTF-8 bytes. The result is kept in httpResponse as well as
    // returned.
    HTTPClient.HTTPResponse resp = ((HTTPClient.HTTPConnection)this.conn).Post(encodedUri, query.getBytes("UTF-8"));
    this.httpResponse = new HTTPResponse();
    this.httpResponse.setResponse(resp);
    oracle.xdo.dataengine.diagnostic.log.Logger.log("returning HTTPResponse..", 3);
    return this.httpResponse;
  }
  
  public void stop()
  {
    close();
  }
}
