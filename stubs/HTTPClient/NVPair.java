// Stand-in for the outside HTTP client library (HTTPClient): a name/value pair, used for headers,
// form parameters and credentials.
package HTTPClient;

public class NVPair {
  private final String m_name;
  private final String m_value;

  public NVPair(String name, String value) {
    m_name = name;
    m_value = value;
  }

  public String getName() {
    return m_name;
  }

  public String getValue() {
    return m_value;
  }

  public String toString() {
    return m_name + "=" + m_value;
  }
}
