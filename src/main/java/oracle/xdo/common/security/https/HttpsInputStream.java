/*
 * Treats an SSLException as end of stream once at least one byte has been delivered. Both read
 * overloads share the m_dataRead flag.
 */
package oracle.xdo.common.security.https;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLException;

/**
 * Input stream of an SSL socket. Many servers drop the TLS connection after the response
 * without a close_notify; once data has been read, that shows as an SSLException, which is
 * taken here as the end of the stream.
 */
public class HttpsInputStream extends FilterInputStream
{
  /**
   * Starts false and becomes true on the first read that returns data. It never goes back to
   * false.
   */
  private boolean m_dataRead = false;

  public HttpsInputStream(InputStream in)
  {
    super(in);
  }

  public int read() throws IOException
  {
    try
    {
      int b = super.read();
      m_dataRead |= b >= 0;
      return b;
    }
    catch (SSLException e)
    {
      return endOfStream(e);
    }
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    try
    {
      int n = super.read(b, off, len);
      // A zero-length read returns 0 and does not count as data.
      m_dataRead |= n > 0;
      return n;
    }
    catch (SSLException e)
    {
      return endOfStream(e);
    }
  }

  private int endOfStream(SSLException e) throws SSLException
  {
    // With no data read yet, the exception is a real failure and is rethrown; e.g. one raised
    // during the handshake.
    if (!m_dataRead)
      throw e;
    return -1;
  }
}
