/*
 * Every acquire, and every attempt that returns true, must be paired with exactly one release. An
 * attempt that returns false must not be released.
 */
package oracle.xdo.servlet.data.server;

/**
 * One side (read or write) of a ReadWriteLock: acquire waits without limit, attempt waits up to
 * the given milliseconds; both tell whether the lock was obtained. release gives it back.
 */
public interface Sync
{
  public boolean acquire() throws InterruptedException;

  public boolean attempt(long msecs) throws InterruptedException;

  public void release();
}
