/*
 * Holds a java.nio file lock together with the channel and RandomAccessFile it was taken from, so
 * that release can close all three.
 */
package oracle.xdo.servlet.resources;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import oracle.xdo.servlet.util.IOUtil;

public class FileLockImpl extends FileLock
{
  protected String m_absPath;
  protected java.nio.channels.FileLock m_lock;
  protected FileChannel m_channel;
  private RandomAccessFile m_file;

  public FileLockImpl(String absPath) {
    m_absPath = absPath;
  }

  public FileLockImpl(String absPath, RandomAccessFile raf, FileChannel channel, java.nio.channels.FileLock fl) {
    m_absPath = absPath;
    m_file = raf;
    m_channel = channel;
    m_lock = fl;
  }

  public String getFilePath()
  {
    return m_absPath;
  }

  public FileChannel getFileChannel() {
    return m_channel;
  }

  public void release()
  {
    // The lock is closed before the channel and file under it; the path-only constructor leaves
    // all three fields null.
    IOUtil.close(m_lock);
    IOUtil.close(m_channel);
    IOUtil.close(m_file);
  }
}
