// Stand-in for the outside HTTP client library (HTTPClient): the cookies every HTTPConnection of
// the process keeps and sends back, held in one java.net.CookieManager.
package HTTPClient;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class CookieModule {
  private static final CookieManager s_cookies =
    new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);

  private CookieModule() {
  }

  /**
   * A null handler (the callers' only value) accepts every cookie; any other keeps the default,
   * which accepts cookies from the server that sent them only.
   */
  public static void setCookiePolicyHandler(Object handler) {
    s_cookies.setCookiePolicy(handler == null ? CookiePolicy.ACCEPT_ALL
                                              : CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  static void addCookies(HttpURLConnection conn) throws IOException {
    try {
      Map<String, List<String>> h = s_cookies.get(conn.getURL().toURI(), conn.getRequestProperties());
      for (Map.Entry<String, List<String>> e : h.entrySet())
        if (!e.getValue().isEmpty())
          conn.setRequestProperty(e.getKey(), String.join("; ", e.getValue()));
    } catch (URISyntaxException e) {
      // a URL that is no URI carries no cookies
    }
  }

  static void storeCookies(HttpURLConnection conn) throws IOException {
    try {
      s_cookies.put(conn.getURL().toURI(), conn.getHeaderFields());
    } catch (URISyntaxException e) {
      // nothing to store for it
    }
  }
}
