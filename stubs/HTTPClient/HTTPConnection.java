// Stand-in for the outside HTTP client library (HTTPClient): sends GET and POST requests to one
// server over java.net.HttpURLConnection, with default headers, proxy, timeouts, TLS socket
// factory, cookies (CookieModule) and answers to basic and digest challenges.
package HTTPClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends GET and POST requests relative to one http or https base URL through
 * java.net.HttpURLConnection, opening a new connection for each attempt. The setters keep default
 * headers, the proxy with its '*'-wildcard bypass list, timeouts, the TLS socket factory and
 * per-realm credentials in fields that open and send read on every request. send sets the headers,
 * cookies from CookieModule and any body. On a first 401 it builds a Basic or MD5 Digest
 * Authorization header from the credentials stored for the realm, or from the prompter when user
 * interaction is allowed, then retries once.
 */
public class HTTPConnection {
  private static boolean s_defaultAllowUI = true;
  private static final Pattern s_param = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");

  private final URL m_base;
  private int m_timeout;
  private int m_connTimeout;
  private String m_proxyHost;
  private int m_proxyPort;
  private List<String> m_noProxy = new ArrayList<String>();
  private NVPair[] m_defaultHeaders = new NVPair[0];
  private SSLSocketFactory m_sslFactory;
  private boolean m_allowUI = s_defaultAllowUI;
  private AuthorizationPrompter m_prompter;
  private String m_queryEncoding = "UTF-8";
  private final Map<String, NVPair> m_basic = new HashMap<String, NVPair>();
  private final Map<String, NVPair> m_digest = new HashMap<String, NVPair>();
  private HttpURLConnection m_current;

  public HTTPConnection(URL url) throws ProtocolNotSuppException {
    String p = url.getProtocol().toLowerCase();
    if (!p.equals("http") && !p.equals("https"))
      throw new ProtocolNotSuppException("Protocol '" + p + "' not supported");
    m_base = url;
  }

  public static void setDefaultAllowUserInteraction(boolean allow) {
    s_defaultAllowUI = allow;
  }

  public void setAllowUserInteraction(boolean allow) {
    m_allowUI = allow;
  }

  public void setAuthorizationPrompter(AuthorizationPrompter prompter) {
    m_prompter = prompter;
  }

  /** Timeout in milliseconds for connecting and for each read; 0 waits without limit. */
  public void setTimeout(int millis) {
    m_timeout = millis;
  }

  public void setConnectionTimeout(int millis) {
    m_connTimeout = millis;
  }

  public int getConnectionTimeout() {
    return m_connTimeout;
  }

  public void setCurrentProxy(String host, int port) {
    m_proxyHost = host;
    m_proxyPort = port;
  }

  public String getProxyHost() {
    return m_proxyHost;
  }

  public int getProxyPort() {
    return m_proxyPort;
  }

  /** Host names (with '*' wildcards) reached without the proxy. */
  public void applyDontProxyForList(List<String> hosts) {
    m_noProxy = new ArrayList<String>(hosts);
  }

  public void setDefaultHeaders(NVPair[] headers) {
    m_defaultHeaders = headers == null ? new NVPair[0] : headers.clone();
  }

  public void setSSLSocketFactory(SSLSocketFactory factory) {
    m_sslFactory = factory;
  }

  public void setQueryEncoding(String encoding) {
    m_queryEncoding = encoding;
  }

  /** A null or empty realm answers a challenge of any realm. */
  public void addBasicAuthorization(String realm, String user, String password) {
    m_basic.put(realm == null ? "" : realm, new NVPair(user, password));
  }

  public void addDigestAuthorization(String realm, String user, String password) {
    m_digest.put(realm == null ? "" : realm, new NVPair(user, password));
  }

  /** Each request opens its own connection, so nothing needs opening ahead of them. */
  public void connect() {
  }

  public void stop() {
    if (m_current != null)
      m_current.disconnect();
  }

  public HTTPResponse Get(String file) throws IOException, ModuleException {
    return Get(file, (String)null);
  }

  public HTTPResponse Get(String file, String query) throws IOException, ModuleException {
    return send("GET", withQuery(file, query), null, null);
  }

  public HTTPResponse Get(String file, NVPair[] params) throws IOException, ModuleException {
    return Get(file, encode(params));
  }

  public HTTPResponse Post(String file) throws IOException, ModuleException {
    return Post(file, (String)null);
  }

  public HTTPResponse Post(String file, String data) throws IOException, ModuleException {
    byte[] body = data == null ? new byte[0] : data.getBytes(StandardCharsets.ISO_8859_1);
    return send("POST", file, body, "application/x-www-form-urlencoded");
  }

  public HTTPResponse Post(String file, NVPair[] params) throws IOException, ModuleException {
    return Post(file, encode(params));
  }

  public HTTPResponse Post(String file, byte[] data) throws IOException, ModuleException {
    return send("POST", file, data == null ? new byte[0] : data, null);
  }

  private String encode(NVPair[] params) throws IOException {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; params != null && i < params.length; i++) {
      if (sb.length() > 0)
        sb.append('&');
      sb.append(URLEncoder.encode(params[i].getName(), m_queryEncoding)).append('=');
      if (params[i].getValue() != null)
        sb.append(URLEncoder.encode(params[i].getValue(), m_queryEncoding));
    }
    return sb.toString();
  }

  private static String withQuery(String file, String query) {
    if (query == null || query.length() == 0 || (file != null && file.endsWith("?" + query)))
      return file;
    return (file == null ? "" : file) + (file != null && file.indexOf('?') >= 0 ? "&" : "?") + query;
  }

  private HTTPResponse send(String method, String file, byte[] body, String contentType)
    throws IOException, ModuleException {
    URL url = file == null || file.length() == 0 ? m_base : new URL(m_base, file);
    String auth = null;
    for (int attempt = 0; ; attempt++) {
      HttpURLConnection conn = open(url);
      m_current = conn;
      conn.setRequestMethod(method);
      boolean typed = false;
      for (NVPair h : m_defaultHeaders) {
        conn.setRequestProperty(h.getName(), h.getValue());
        typed |= "Content-Type".equalsIgnoreCase(h.getName());
      }
      if (auth != null)
        conn.setRequestProperty("Authorization", auth);
      CookieModule.addCookies(conn);
      if (body != null) {
        if (!typed && contentType != null)
          conn.setRequestProperty("Content-Type", contentType);
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = conn.getOutputStream()) {
          out.write(body);
        }
      }
      HTTPResponse resp = new HTTPResponse(conn);
      CookieModule.storeCookies(conn);
      if (resp.getStatusCode() != HttpURLConnection.HTTP_UNAUTHORIZED || attempt > 0)
        return resp;
      auth = answer(conn.getHeaderField("WWW-Authenticate"), method, url);
      if (auth == null)
        return resp;
      conn.disconnect();
    }
  }

  private HttpURLConnection open(URL url) throws IOException {
    Proxy proxy = Proxy.NO_PROXY;
    if (m_proxyHost != null && m_proxyHost.length() > 0 && !noProxy(url.getHost()))
      proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(m_proxyHost, m_proxyPort));
    HttpURLConnection conn = (HttpURLConnection)url.openConnection(proxy);
    conn.setConnectTimeout(m_connTimeout > 0 ? m_connTimeout : m_timeout);
    conn.setReadTimeout(m_timeout);
    conn.setAllowUserInteraction(m_allowUI);
    if (m_sslFactory != null && conn instanceof HttpsURLConnection)
      ((HttpsURLConnection)conn).setSSLSocketFactory(m_sslFactory);
    return conn;
  }

  private boolean noProxy(String host) {
    for (String p : m_noProxy) {
      String re = Pattern.quote(p.trim()).replace("*", "\\E.*\\Q");
      if (host.matches("(?i)" + re))
        return true;
    }
    return false;
  }

  /** The Authorization header answering a challenge, or null when no credentials fit it. */
  private String answer(String challenge, String method, URL url) {
    if (challenge == null)
      return null;
    String scheme = challenge.trim().split("\\s+")[0];
    Map<String, String> p = new HashMap<String, String>();
    Matcher m = s_param.matcher(challenge.substring(challenge.indexOf(scheme) + scheme.length()));
    while (m.find())
      p.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
    String realm = p.get("realm");
    boolean digest = scheme.equalsIgnoreCase("Digest");
    if (!digest && !scheme.equalsIgnoreCase("Basic"))
      return null;
    NVPair cred = find(digest ? m_digest : m_basic, realm);
    if (cred == null && m_prompter != null && m_allowUI)
      cred = m_prompter.getUsernamePassword(new AuthorizationInfo(scheme, realm), false);
    if (cred == null)
      return null;
    if (!digest) {
      String up = cred.getName() + ":" + cred.getValue();
      return "Basic " + Base64.getEncoder().encodeToString(up.getBytes(StandardCharsets.UTF_8));
    }
    String uri = url.getFile().length() == 0 ? "/" : url.getFile();
    String nonce = p.get("nonce");
    String ha1 = md5(cred.getName() + ":" + realm + ":" + cred.getValue());
    String ha2 = md5(method + ":" + uri);
    String qop = p.get("qop") != null && p.get("qop").contains("auth") ? "auth" : null;
    String cnonce = Long.toHexString(System.nanoTime());
    String resp = qop == null ? md5(ha1 + ":" + nonce + ":" + ha2)
                              : md5(ha1 + ":" + nonce + ":00000001:" + cnonce + ":auth:" + ha2);
    StringBuilder sb = new StringBuilder("Digest username=\"").append(cred.getName())
      .append("\", realm=\"").append(realm).append("\", nonce=\"").append(nonce)
      .append("\", uri=\"").append(uri).append("\", response=\"").append(resp).append('"');
    if (p.get("opaque") != null)
      sb.append(", opaque=\"").append(p.get("opaque")).append('"');
    if (qop != null)
      sb.append(", qop=auth, nc=00000001, cnonce=\"").append(cnonce).append('"');
    return sb.toString();
  }

  private static NVPair find(Map<String, NVPair> creds, String realm) {
    NVPair c = creds.get(realm == null ? "" : realm);
    return c != null ? c : creds.get("");
  }

  private static String md5(String s) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
        sb.append(String.format("%02x", b));
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
