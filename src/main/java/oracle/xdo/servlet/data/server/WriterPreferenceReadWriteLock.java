/*
 * Adapts a ReentrantReadWriteLock to the Sync interface. The two wrappers are created once and
 * shared, so every readLock caller gets the same object.
 */
package oracle.xdo.servlet.data.server;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Read/write lock of one cached data set: any number of readers or one writer, and a waiting
 * writer keeps new readers out. A lock is released by the thread that obtained it.
 */
public class WriterPreferenceReadWriteLock implements ReadWriteLock
{
  private final ReentrantReadWriteLock m_lock = new ReentrantReadWriteLock();
  private final Sync m_readLock = new LockSync(m_lock.readLock());
  private final Sync m_writeLock = new LockSync(m_lock.writeLock());

  public Sync readLock()
  {
    return m_readLock;
  }

  public Sync writeLock()
  {
    return m_writeLock;
  }

  private static class LockSync implements Sync
  {
    private final Lock m_lock;

    LockSync(Lock lock)
    {
      m_lock = lock;
    }

    public boolean acquire() throws InterruptedException
    {
      // Waits until the lock is held or the thread is interrupted, so it either returns true or
      // throws.
      m_lock.lockInterruptibly();
      return true;
    }

    public boolean attempt(long msecs) throws InterruptedException
    {
      // Returns false when msecs pass without the lock; with 0 it only tries once.
      return m_lock.tryLock(msecs, TimeUnit.MILLISECONDS);
    }

    public void release()
    {
      // unlock from a thread that does not hold the lock throws IllegalMonitorStateException. A
      // thread that holds the read lock and then acquires the write lock waits forever.
      m_lock.unlock();
    }
  }
}
