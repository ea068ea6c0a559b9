// Stand-in for the outside HTTP client library (HTTPClient): asked for a user name (name) and
// password (value) when a server challenges and no stored credentials answer it.
package HTTPClient;

public interface AuthorizationPrompter {
  NVPair getUsernamePassword(AuthorizationInfo challenge, boolean forProxy);
}
