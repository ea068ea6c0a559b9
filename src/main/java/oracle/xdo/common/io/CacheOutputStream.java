/*
 * Writes bytes into a Cache. Creating the stream empties the cache, so each stream writes the
 * content from the start.
 */
package oracle.xdo.common.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes new content into a Cache; the previous content is dropped when the stream is opened.
 */
public class CacheOutputStream extends OutputStream
{
  private final Cache m_cache;
  /**
   * One reused array carries single bytes, so write(int) allocates nothing.
   */
  private final byte[] m_one = new byte[1];

  public CacheOutputStream(Cache cache)
  {
    m_cache = cache;
    // Resetting at construction drops the old content and deletes any temporary file before the
    // first write.
    m_cache.reset();
  }

  public void write(int b) throws IOException
  {
    m_one[0] = (byte) b;
    m_cache.write(m_one, 0, 1);
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
    m_cache.write(b, off, len);
  }

  public void flush() throws IOException
  {
    m_cache.flush();
  }

  public void close() throws IOException
  {
    // Only the file stream is closed; content held in memory stays readable.
    m_cache.closeFileOut();
  }
}
