/*
 * Sends one HTTPRequest over the JDK's HttpURLConnection and gives back the status, message and
 * full body as an HTTPResponse. submitRequest applies the request's scheme, proxy, trust file,
 * authentication, headers and body mode, and then reads the reply. The connection is kept in a
 * field until closeRequest, so one instance carries one request at a time. The static helpers
 * build the Basic header and a socket factory that trusts only the certificates of a given file.
 */
package oracle.xdo.delivery.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** Sends an HTTPRequest with the JDK's HttpURLConnection; basic and digest authentication, proxy, TLS. */
public class HTTPClient_2
{
  private static final int CONNECT_TIMEOUT = 60000;
  /**
   * Five minutes for each read, in milliseconds, to allow for a slow reply.
   */
  private static final int READ_TIMEOUT = 300000;

  /**
   * Holds the connection of the last submitted request until closeRequest.
   */
  private HttpURLConnection m_conn;
  private String m_caCertFile;

  /** A PEM/DER file of CA certificates that TLS servers are checked against instead of the JDK's. */
  public void setCACertFile(String caCertFile)
  {
    m_caCertFile = caCertFile;
  }

  public HTTPResponse submitRequest(final HTTPRequest req) throws IOException
  {
    String uri = req.m_uri;
    if (req.m_useSSL && uri.regionMatches(true, 0, "http:", 0, 5))
      uri = "https:" + uri.substring(5);
    URL url = new URL(uri);
    m_conn = (HttpURLConnection)(req.m_proxyHost != null ?
      url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(req.m_proxyHost, req.m_proxyPort))) :
      url.openConnection());
    // The CA file is applied only to HTTPS connections; a null or empty path keeps the JDK's
    // default trust.
    if (m_conn instanceof HttpsURLConnection && m_caCertFile != null && m_caCertFile.length() > 0)
      ((HttpsURLConnection)m_conn).setSSLSocketFactory(sslSocketFactory(m_caCertFile));
    m_conn.setRequestMethod(req.m_method);
    m_conn.setConnectTimeout(CONNECT_TIMEOUT);
    m_conn.setReadTimeout(READ_TIMEOUT);
    // Redirects are not followed, so a 3xx reply comes back to the caller as the response.
    m_conn.setInstanceFollowRedirects(false);
    // Basic credentials are sent up front in the header, without waiting for a challenge.
    if (req.m_auth == HTTPRequest.AUTH_BASIC)
      m_conn.setRequestProperty("Authorization", basic(req.m_username, req.m_password));
    if (req.m_proxyHost != null && req.m_proxyAuth == HTTPRequest.AUTH_BASIC)
      m_conn.setRequestProperty("Proxy-Authorization", basic(req.m_proxyUsername, req.m_proxyPassword));
    boolean digest = req.m_auth == HTTPRequest.AUTH_DIGEST || req.m_proxyAuth == HTTPRequest.AUTH_DIGEST;
    if (digest)
    {
      // Once either side uses digest, the authenticator answers both server and proxy challenges,
      // for each side that has authentication set.
      m_conn.setAuthenticator(new Authenticator()
        {
          protected PasswordAuthentication getPasswordAuthentication()
          {
            if (getRequestorType() == RequestorType.PROXY && req.m_proxyAuth != HTTPRequest.AUTH_NONE)
              return auth(req.m_proxyUsername, req.m_proxyPassword);
            if (getRequestorType() == RequestorType.SERVER && req.m_auth != HTTPRequest.AUTH_NONE)
              return auth(req.m_username, req.m_password);
            return null;
          }
        });
    }
    // Set after the auth headers, so a header of the same name given by the caller, such as
    // Authorization, replaces them.
    for (Map.Entry<String, String> h : req.m_headers.entrySet())
      m_conn.setRequestProperty(h.getKey(), h.getValue());
    if (req.m_body != null)
    {
      m_conn.setDoOutput(true);
      // A digest challenge needs the body sent again, so it is kept in memory instead of streamed.
      if (!digest)
      {
        // Fixed-length mode applies only after setIsChunked(false) with a known length. With the
        // defaults (chunked, length -1) the body goes in 8192-byte chunks.
        if (!req.m_chunked && req.m_contentLength >= 0)
          m_conn.setFixedLengthStreamingMode(req.m_contentLength);
        else
          m_conn.setChunkedStreamingMode(8192);
      }
      try (OutputStream out = m_conn.getOutputStream())
      {
        // The body is read to its end but not closed here; the caller owns that stream.
        req.m_body.transferTo(out);
      }
    }
    // This call sends the request if writing the body has not already done so, and waits for the
    // status line.
    int code = m_conn.getResponseCode();
    // Error replies carry their body on the error stream, which may be null, and then the body
    // stays empty.
    InputStream in = code >= 400 ? m_conn.getErrorStream() : m_conn.getInputStream();
    byte[] body = new byte[0];
    if (in != null)
    {
      try
      {
        body = in.readAllBytes();
      }
      finally
      {
        in.close();
      }
    }
    return new HTTPResponse(code, m_conn.getResponseMessage(), body);
  }

  public void closeRequest()
  {
    // disconnect may close the underlying socket instead of keeping it for reuse.
    if (m_conn != null)
      m_conn.disconnect();
    m_conn = null;
  }

  /** True when the file holds at least one X.509 certificate. */
  public static boolean validateCACerts(File file)
  {
    try (InputStream in = new FileInputStream(file))
    {
      // A missing, unreadable or unparsable file, or one with no certificate, all give false.
      return !CertificateFactory.getInstance("X.509").generateCertificates(in).isEmpty();
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** A TLS socket factory trusting exactly the certificates of the file. */
  public static SSLSocketFactory sslSocketFactory(String caCertFile) throws IOException
  {
    try (InputStream in = new FileInputStream(caCertFile))
    {
      Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509").generateCertificates(in);
      // A keystore that lives only in memory. load(null, null) initialises it empty, which must
      // happen before entries can be added.
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      ks.load(null, null);
      int i = 0;
      // Each certificate gets its own alias (ca0, ca1, ...), so none replaces another.
      for (Certificate c : certs)
        ks.setCertificateEntry("ca" + i++, c);
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init(ks);
      SSLContext ctx = SSLContext.getInstance("TLS");
      // No key managers are given, so no client certificate is offered; only the file's
      // certificates are trusted and the JDK's default CAs are not.
      ctx.init(null, tmf.getTrustManagers(), null);
      return ctx.getSocketFactory();
    }
    catch (GeneralSecurityException e)
    {
      // Parsing and trust errors are wrapped as IOException; a missing file already raises one on
      // its own.
      throw new IOException("Cannot use the CA certificate file " + caCertFile + ": " + e.getMessage(), e);
    }
  }

  public static String basic(String user, String password)
  {
    // User "u" with password "p" gives "u:p", encoded as "Basic dTpw"; a null part becomes empty.
    String s = (user == null ? "" : user) + ":" + (password == null ? "" : password);
    return "Basic " + Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
  }

  private static PasswordAuthentication auth(String user, String password)
  {
    // Nulls become empty strings, because PasswordAuthentication needs both a name and a password
    // array.
    return new PasswordAuthentication(user == null ? "" : user,
                                      (password == null ? "" : password).toCharArray());
  }
}
