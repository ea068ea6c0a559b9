// Stand-in for the outside HTTP client library (HTTPClient): URL parsing; gives the encoded path
// and query to send in a request line.
package HTTPClient;

import java.net.URISyntaxException;
import java.net.URL;

public class URI {
  private final java.net.URI m_uri;

  public URI(URL url) throws ParseException {
    java.net.URI uri;
    try {
      uri = url.toURI();
    } catch (URISyntaxException e) {
      // Characters not allowed in a URI (spaces and the like) are quoted here.
      try {
        uri = new java.net.URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                               url.getPath(), url.getQuery(), null);
      } catch (URISyntaxException e2) {
        throw new ParseException(e2.getMessage());
      }
    }
    m_uri = uri;
  }

  public String getPathAndQuery() {
    String path = m_uri.getRawPath();
    if (path == null || path.length() == 0)
      path = "/";
    return m_uri.getRawQuery() == null ? path : path + "?" + m_uri.getRawQuery();
  }
}
