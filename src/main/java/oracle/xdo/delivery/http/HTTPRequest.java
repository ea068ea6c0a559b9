/*
 * Collects the settings of one HTTP call. HTTPClient_2 reads its package-private fields directly
 * when sending. The setters only record values, so they may be called in any order before
 * submitRequest. Authentication has one slot for the server and one for the proxy, and the last
 * setter called for each slot wins.
 */
package oracle.xdo.delivery.http;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** An HTTP request for HTTPClient_2: URI, method, body, authentication and proxy settings. */
public class HTTPRequest
{
  /**
   * The mode of server and proxy authentication alike; HTTPClient_2 sends Basic up front and
   * answers digest only when challenged.
   */
  static final int AUTH_NONE = 0;
  static final int AUTH_BASIC = 1;
  static final int AUTH_DIGEST = 2;

  String m_uri;
  String m_method;
  InputStream m_body;
  /**
   * -1 means the length is unknown, and such a body is always sent chunked.
   */
  long m_contentLength = -1;
  /**
   * Chunked by default, so a Content-Length is sent only after setIsChunked(false).
   */
  boolean m_chunked = true;
  int m_auth = AUTH_NONE;
  String m_username;
  String m_password;
  String m_proxyHost;
  /**
   * Read only when m_proxyHost is set.
   */
  int m_proxyPort;
  int m_proxyAuth = AUTH_NONE;
  String m_proxyUsername;
  String m_proxyPassword;
  boolean m_useSSL;
  boolean m_useFullURL = true;
  /**
   * Insertion-ordered; setting the same name again replaces the value but keeps its first
   * position.
   */
  final Map<String, String> m_headers = new LinkedHashMap<String, String>();

  public HTTPRequest(String uri, String method)
  {
    m_uri = uri;
    m_method = method;
  }

  public void setBasicAuthentication(String username, String password)
  {
    // Uses the same mode and credential fields as setDigestAuthentication, so calling one replaces
    // the other.
    m_auth = AUTH_BASIC;
    m_username = username;
    m_password = password;
  }

  public void setDigestAuthentication(String username, String password)
  {
    m_auth = AUTH_DIGEST;
    m_username = username;
    m_password = password;
  }

  public void setNoAuthentication()
  {
    // The stored credentials are kept but no longer used, because the client checks only the mode.
    m_auth = AUTH_NONE;
  }

  public void setProxy(String host, int port)
  {
    m_proxyHost = host;
    m_proxyPort = port;
  }

  public void setProxyBasicAuthentication(String username, String password)
  {
    m_proxyAuth = AUTH_BASIC;
    m_proxyUsername = username;
    m_proxyPassword = password;
  }

  public void setProxyDigestAuthentication(String username, String password)
  {
    m_proxyAuth = AUTH_DIGEST;
    m_proxyUsername = username;
    m_proxyPassword = password;
  }

  public void setBody(InputStream body)
  {
    m_body = body;
  }

  /** Length of the body, sent as Content-Length when the body is not chunked. */
  public void setContentLength(long length)
  {
    m_contentLength = length;
  }

  public void setIsChunked(boolean chunked)
  {
    m_chunked = chunked;
  }

  /**
   * Whether the request line carries the full URL. The JDK client chooses the form itself (the
   * full URL through a proxy, the path otherwise), so this is only recorded.
   */
  public void setUseFullURL(boolean useFullURL)
  {
    m_useFullURL = useFullURL;
  }

  /** Sends an http:// URI over TLS (as https://). */
  public void setUseSSL(boolean useSSL)
  {
    m_useSSL = useSSL;
  }

  public void setHeader(String name, String value)
  {
    // A header named Authorization here replaces the one the client builds from the credentials.
    m_headers.put(name, value);
  }
}
