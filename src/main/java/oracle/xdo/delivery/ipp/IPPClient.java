/*
 * Sends one IPP operation as an HTTP POST in two calls that must come in this order on the same
 * instance. openRequest connects, writes the IPP header and attributes and returns the body stream
 * so the caller can append document data. submitRequest then ends the body, checks the HTTP status
 * and parses the IPP answer. The setters take effect only when called before openRequest.
 */
package oracle.xdo.delivery.ipp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.http.HTTPClient_2;
import oracle.xdo.delivery.http.HTTPUtil;

/**
 * Sends an IPP request over HTTP: openRequest writes the request and returns the stream the
 * document data follows on; submitRequest sends it all and reads the IPP response. ipp:// and
 * ipps:// URIs are sent to http:// and https://, port 631 unless given.
 */
public class IPPClient
{
  private boolean m_useSystemProxy;
  private boolean m_chunked;
  private String m_username;
  private String m_password;
  private String m_caCertFile;
  /**
   * Set by openRequest and used by submitRequest; each openRequest replaces it, so an instance
   * carries one request at a time.
   */
  private HttpURLConnection m_conn;
  private OutputStream m_out;

  public void setUseSystemProxy(boolean useSystemProxy)
  {
    m_useSystemProxy = useSystemProxy;
  }

  /** Sends the body chunked instead of with its length (the body is then not held in memory). */
  public void setChunked(boolean chunked)
  {
    m_chunked = chunked;
  }

  public void setBasicAuthentication(String username, String password)
  {
    m_username = username;
    m_password = password;
  }

  public void setCACertFile(String caCertFile)
  {
    m_caCertFile = caCertFile;
  }

  public OutputStream openRequest(String uri, IPPRequest req) throws IOException
  {
    URL url = toHttp(uri);
    // Without the system proxy setting the connection goes direct, ignoring any proxy configured
    // for the JVM.
    m_conn = (HttpURLConnection)(m_useSystemProxy ? url.openConnection() : url.openConnection(Proxy.NO_PROXY));
    if (m_conn instanceof HttpsURLConnection && m_caCertFile != null && m_caCertFile.length() > 0)
      ((HttpsURLConnection)m_conn).setSSLSocketFactory(HTTPClient_2.sslSocketFactory(m_caCertFile));
    m_conn.setRequestMethod("POST");
    m_conn.setConnectTimeout(60000);
    // Connecting may take up to 60 s and each read up to 300 s.
    m_conn.setReadTimeout(300000);
    m_conn.setDoOutput(true);
    m_conn.setRequestProperty("Content-Type", "application/ipp");
    if (m_username != null && m_username.length() > 0)
      m_conn.setRequestProperty("Authorization", HTTPClient_2.basic(m_username, m_password));
    // Must come before getOutputStream; without it HttpURLConnection buffers the whole body to
    // send its length.
    if (m_chunked)
      m_conn.setChunkedStreamingMode(8192);
    m_out = m_conn.getOutputStream();
    req.write(m_out);
    return m_out;
  }

  /** Sends the request opened before and returns the printer's IPP response. */
  public IPPMessage submitRequest() throws IOException, DeliveryException
  {
    try
    {
      // Closing the stream ends the body; getResponseCode then sends anything still buffered and
      // reads the status line.
      m_out.close();
      int code = m_conn.getResponseCode();
      // Only HTTP 200 is accepted; a 401, for example, fails with the invalid-user status from
      // toDeliveryStatus.
      if (code != HttpURLConnection.HTTP_OK)
        throw new DeliveryException("IPP server " + m_conn.getURL() + " answered HTTP " + code + " " +
                                    m_conn.getResponseMessage(), HTTPUtil.toDeliveryStatus(code));
      try (InputStream in = m_conn.getInputStream())
      {
        return IPPMessage.read(in);
      }
    }
    finally
    {
      m_conn.disconnect();
    }
  }

  static URL toHttp(String uri) throws IOException
  {
    URI u = URI.create(uri.trim());
    String scheme = u.getScheme() == null ? "http" : u.getScheme().toLowerCase();
    int port = u.getPort();
    if ("ipp".equals(scheme) || "ipps".equals(scheme))
    {
      scheme = "ipp".equals(scheme) ? "http" : "https";
      if (port < 0)
        port = 631;
    }
    // An empty path becomes "/"; the raw path and query are copied still percent-encoded.
    String path = u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
    return new URL(scheme + "://" + u.getHost() + (port < 0 ? "" : ":" + port) + path +
                   (u.getRawQuery() == null ? "" : "?" + u.getRawQuery()));
  }
}
