/*
 * Memory guard exception whose message reports the free memory threshold, the data size reached
 * and the limit that applies below that threshold. All three values go only into the message and
 * are not kept.
 */
package oracle.xdo.memoryguard;

/**
 * Thrown when free memory is below the threshold and the report's data is larger than the size
 * allowed under that threshold.
 */
public class XDOFreeMemoryLimitException extends XDOMemoryGuardException
{
  private static final long serialVersionUID = 1L;

  public XDOFreeMemoryLimitException(long maxDataSize, long freeMemoryThreshold, long dataSize)
  {
    super("Free memory is below the threshold " + freeMemoryThreshold + " bytes; data size "
          + dataSize + " bytes exceeds the limit " + maxDataSize + " bytes allowed under it.");
  }
}
