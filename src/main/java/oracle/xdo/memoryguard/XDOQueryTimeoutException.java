/*
 * Memory guard exception for a query over its time limit. It is built either from the limit in
 * seconds, which it keeps, or from a ready message.
 */
package oracle.xdo.memoryguard;

/**
 * Thrown when a query (or a web service call) runs longer than its time limit.
 */
public class XDOQueryTimeoutException extends XDOMemoryGuardException
{
  private static final long serialVersionUID = 1L;

  /**
   * Stays -1 when the exception is built from a message.
   */
  private int m_queryTimeout = -1;

  public XDOQueryTimeoutException(int queryTimeout)
  {
    super("SQL query execution time exceeds the limit " + queryTimeout + " sec. Stopped processing.");
    m_queryTimeout = queryTimeout;
  }

  public XDOQueryTimeoutException(String msg)
  {
    super(msg);
  }

  /** The time limit in seconds, or -1 when the exception was built from a message. */
  public int getQueryTimeoutValue()
  {
    return m_queryTimeout;
  }
}
