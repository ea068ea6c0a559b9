/*
 * Forwards every write to the wrapped stream and adds the bytes passed on to a running total that
 * getByteCount reads.
 */
package oracle.xdo.common.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes bytes on and counts them (the size of a rendered document).
 */
public class CountingOutputStream extends FilterOutputStream
{
  private long m_count = 0;

  public CountingOutputStream(OutputStream out)
  {
    super(out);
  }

  public void write(int b) throws IOException
  {
    out.write(b);
    m_count++;
  }

  /**
   * Overridden so an array goes to the wrapped stream in one call; len is added only after that
   * write returns, so a failed write is not counted.
   */
  public void write(byte[] b, int off, int len) throws IOException
  {
    out.write(b, off, len);
    m_count += len;
  }

  public long getByteCount()
  {
    return m_count;
  }
}
