// Stand-in for the outside HTTP client library (HTTPClient): the authentication challenge handed
// to an AuthorizationPrompter.
package HTTPClient;

public class AuthorizationInfo {
  private final String m_scheme;
  private final String m_realm;

  public AuthorizationInfo(String scheme, String realm) {
    m_scheme = scheme;
    m_realm = realm;
  }

  public String toString() {
    return m_scheme + " realm=\"" + m_realm + "\"";
  }
}
