/*
 * Wraps a plain InputStream as a ServletInputStream, passing read, available and close straight
 * through. End of stream is recorded when a read returns -1, which is when isFinished turns true.
 * The stream reports itself always ready because its reads block, and non-blocking use through a
 * ReadListener is refused.
 */
package oracle.xdo.service.util;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

/**
 * Presents any input stream (e.g. an uploaded part kept in a temporary file) as a
 * ServletInputStream, so the multipart code can read it line by line with readLine.
 */
public class ServletInputStreamAdaptor extends ServletInputStream
{
  private final InputStream m_in;
  /**
   * isFinished stays false until a read actually returns -1, so a stream read exactly to its end
   * but not past it still reports false.
   */
  private boolean m_finished = false;

  public ServletInputStreamAdaptor(InputStream in)
  {
    m_in = in;
  }

  public int read() throws IOException
  {
    int b = m_in.read();
    if (b < 0)
      m_finished = true;
    return b;
  }

  /**
   * Both read forms set the flag, so end of stream is recorded whichever one readLine or other
   * callers use.
   */
  public int read(byte[] b, int off, int len) throws IOException
  {
    int n = m_in.read(b, off, len);
    if (n < 0)
      m_finished = true;
    return n;
  }

  public int available() throws IOException
  {
    return m_in.available();
  }

  public void close() throws IOException
  {
    m_in.close();
  }

  public boolean isFinished()
  {
    return m_finished;
  }

  public boolean isReady()
  {
    return true;
  }

  public void setReadListener(ReadListener listener)
  {
    throw new IllegalStateException("blocking stream: no read listener");
  }
}
