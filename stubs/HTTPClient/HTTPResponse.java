// Stand-in for the outside HTTP client library (HTTPClient): status, reason and body of one
// response, read from the java.net.HttpURLConnection that carried the request.
package HTTPClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HTTPResponse {
  private final HttpURLConnection m_conn;
  private final int m_status;
  private final String m_reason;
  private InputStream m_in;
  private byte[] m_data;

  HTTPResponse(HttpURLConnection conn) throws IOException {
    m_conn = conn;
    m_status = conn.getResponseCode();
    m_reason = conn.getResponseMessage();
  }

  public int getStatusCode() throws IOException, ModuleException {
    return m_status;
  }

  public String getReasonLine() throws IOException, ModuleException {
    return m_reason;
  }

  /** The body; error statuses give the error body, or an empty stream when there is none. */
  public InputStream getInputStream() throws IOException, ModuleException {
    if (m_data != null)
      return new ByteArrayInputStream(m_data);
    if (m_in == null) {
      m_in = m_status >= 400 ? m_conn.getErrorStream() : m_conn.getInputStream();
      if (m_in == null)
        m_in = new ByteArrayInputStream(new byte[0]);
    }
    return m_in;
  }

  public byte[] getData() throws IOException, ModuleException {
    if (m_data == null) {
      try (InputStream in = getInputStream()) {
        m_data = in.readAllBytes();
      }
    }
    return m_data;
  }

  /** The body decoded with the charset of the Content-Type header, ISO-8859-1 without one. */
  public String getText() throws IOException, ModuleException {
    Charset cs = StandardCharsets.ISO_8859_1;
    String type = m_conn.getContentType();
    int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
    if (i >= 0) {
      String name = type.substring(i + 8).split(";")[0].trim().replace("\"", "");
      if (Charset.isSupported(name))
        cs = Charset.forName(name);
    }
    return new String(getData(), cs);
  }
}
