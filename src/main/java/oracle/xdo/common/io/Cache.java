/*
 * Keeps a rewritable byte buffer that spills to a temporary file once it grows past a limit.
 * CacheOutputStream resets the cache and then writes through write, flush and closeFileOut.
 * CacheInputStream reads the current content through openInputStream. Content-changing methods are
 * synchronized on the cache. The temporary file is deleted by reset, or by a Cleaner once the
 * cache becomes unreachable.
 */
package oracle.xdo.common.io;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Cleaner;
import java.util.UUID;

/**
 * A named, rewritable block of bytes (a document, a zipped layout, ...), filled through
 * CacheOutputStream and read through CacheInputStream. Content stays in memory up to
 * MEMORY_LIMIT bytes and moves to a temporary file beyond that; the file is deleted when the
 * content is rewritten or the cache is no longer used.
 */
public class Cache
{
  /**
   * At most 1 MiB is held in memory before the content moves to a file.
   */
  static final int MEMORY_LIMIT = 1024 * 1024;

  /**
   * One shared Cleaner thread deletes the files of caches that are no longer reachable.
   */
  private static final Cleaner s_cleaner = Cleaner.create();
  /**
   * Static, so the directory set here applies to every cache created later in the JVM.
   */
  private static String s_tmpDir = null;

  /**
   * A random name, so different caches do not collide.
   */
  private final String m_name = UUID.randomUUID().toString();
  /**
   * The file reference lives outside Cache so the cleaner action holds no reference back to the
   * cache, which would keep it reachable forever.
   */
  private final FileRef m_fileRef = new FileRef();
  private byte[] m_buf = new byte[0];
  private int m_count = 0;
  private OutputStream m_fileOut = null;
  private long m_lastModified = System.currentTimeMillis();

  public Cache()
  {
    s_cleaner.register(this, m_fileRef);
  }

  /**
   * Directory for the temporary files of caches; null or unset means java.io.tmpdir.
   */
  public static void setTemporaryFileDirectory(String dir)
  {
    s_tmpDir = dir;
  }

  public String getName()
  {
    return m_name;
  }

  public long lastModified()
  {
    return m_lastModified;
  }

  public void setLastModified(long time)
  {
    m_lastModified = time;
  }

  /** Drops the content; used when a CacheOutputStream starts writing. */
  synchronized void reset()
  {
    try
    {
      // The file stream is closed before the file is deleted, because an open file may refuse
      // deletion.
      closeFileOut();
    }
    catch (IOException e)
    {
      // If closing fails, the stream is still dropped so the next write starts afresh.
      m_fileOut = null;
    }
    // Deletes any temporary file now rather than waiting for the cleaner.
    m_fileRef.run();
    m_buf = new byte[0];
    m_count = 0;
    m_lastModified = System.currentTimeMillis();
  }

  synchronized void write(byte[] b, int off, int len) throws IOException
  {
    // The content spills when this write would pass the limit. For example, 1,000,000 bytes in
    // memory plus a 100,000-byte write makes 1,100,000, which is over 1,048,576, so a temporary
    // file is opened here.
    if (m_fileOut == null && m_count + len > MEMORY_LIMIT)
    {
      String dir = s_tmpDir != null ? s_tmpDir : System.getProperty("java.io.tmpdir");
      File f = File.createTempFile("xdocache", ".tmp", new File(dir));
      m_fileRef.m_file = f;
      m_fileOut = new FileOutputStream(f);
      // The bytes buffered so far go into the file first, so the file holds the whole content in
      // order.
      m_fileOut.write(m_buf, 0, m_count);
      m_buf = new byte[0];
      m_count = 0;
    }
    if (m_fileOut != null)
    {
      m_fileOut.write(b, off, len);
      return;
    }
    if (m_count + len > m_buf.length)
    {
      // The buffer doubles plus 8192, capped at the limit but never smaller than needed. The first
      // write of 100 bytes, for example, allocates 8192.
      byte[] nb = new byte[Math.max(m_count + len, Math.min(MEMORY_LIMIT, m_buf.length * 2 + 8192))];
      System.arraycopy(m_buf, 0, nb, 0, m_count);
      m_buf = nb;
    }
    System.arraycopy(b, off, m_buf, m_count, len);
    m_count += len;
  }

  synchronized void flush() throws IOException
  {
    if (m_fileOut != null)
      m_fileOut.flush();
  }

  synchronized void closeFileOut() throws IOException
  {
    if (m_fileOut != null)
    {
      m_fileOut.close();
      m_fileOut = null;
    }
  }

  /** A stream over the content written so far. */
  synchronized InputStream openInputStream() throws IOException
  {
    if (m_fileRef.m_file != null)
    {
      // Flushing first makes bytes still buffered in the file stream visible to the new reader.
      flush();
      return new FileInputStream(m_fileRef.m_file);
    }
    return new ByteArrayInputStream(m_buf, 0, m_count);
  }

  /** Deletes the temporary file; kept apart from Cache so that the cleaner can run it. */
  private static class FileRef implements Runnable
  {
    /**
     * volatile because the cleaner runs run() on its own thread.
     */
    volatile File m_file;

    public void run()
    {
      File f = m_file;
      m_file = null;
      // If the delete fails, for example while a reader still has the file open, the file is
      // removed at JVM exit instead.
      if (f != null && !f.delete())
        f.deleteOnExit();
    }
  }
}
