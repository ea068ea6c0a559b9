/*
 * Declares two accessors that return Sync objects, one for reading and one for writing.
 */
package oracle.xdo.servlet.data.server;

public interface ReadWriteLock
{
    public Sync readLock();

    public Sync writeLock();
}
