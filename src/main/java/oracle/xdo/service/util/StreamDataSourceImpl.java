/*
 * DataSource over streams supplied by the caller. getInputStream and getOutputStream return those
 * same stream objects on every call, so a stream that has already been read cannot be read again.
 * A null stream makes the matching getter throw an IOException that names the source, and the
 * content type falls back to application/octet-stream when none was given.
 */
package oracle.xdo.service.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * A DataSource (for MTOM attachments) over streams the caller already has. A null stream means
 * the direction is not supported.
 */
public class StreamDataSourceImpl implements DataSource
{
  private final InputStream m_in;
  private final OutputStream m_out;
  private final String m_contentType;
  private final String m_name;

  public StreamDataSourceImpl(InputStream in, OutputStream out, String contentType, String name)
  {
    m_in = in;
    m_out = out;
    m_contentType = contentType;
    m_name = name;
  }

  public InputStream getInputStream() throws IOException
  {
    if (m_in == null)
      throw new IOException("no input stream for " + m_name);
    return m_in;
  }

  public OutputStream getOutputStream() throws IOException
  {
    if (m_out == null)
      throw new IOException("no output stream for " + m_name);
    return m_out;
  }

  public String getContentType()
  {
    return (m_contentType == null) ? "application/octet-stream" : m_contentType;
  }

  public String getName()
  {
    return m_name;
  }
}
