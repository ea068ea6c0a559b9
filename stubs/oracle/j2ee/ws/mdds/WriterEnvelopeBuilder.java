// Stand-in for the outside web-service metadata library (oracle.j2ee.ws.mdds): the writer a SOAP
// envelope is written to by ADTEnvelopeSerializer.
package oracle.j2ee.ws.mdds;

import java.io.Writer;

public class WriterEnvelopeBuilder {
  private final Writer m_writer;

  public WriterEnvelopeBuilder(Writer writer) {
    m_writer = writer;
  }

  public Writer getWriter() {
    return m_writer;
  }
}
