/*
 * Immutable holder of an HTTP answer: the constructor fixes the status code, status message and
 * body once, and the getters only read them back.
 */
package oracle.xdo.delivery.http;

/** Status line and body of the answer to an HTTPRequest. */
public class HTTPResponse
{
  private final int m_statusCode;
  private final String m_statusMessage;
  private final byte[] m_body;

  public HTTPResponse(int statusCode, String statusMessage, byte[] body)
  {
    m_statusCode = statusCode;
    m_statusMessage = statusMessage;
    // A null body becomes an empty array, so getBody never returns null.
    m_body = body == null ? new byte[0] : body;
  }

  public byte[] getBody()
  {
    return m_body;
  }

  public int getStatusCode()
  {
    return m_statusCode;
  }

  public String getStatusMessage()
  {
    return m_statusMessage;
  }
}
