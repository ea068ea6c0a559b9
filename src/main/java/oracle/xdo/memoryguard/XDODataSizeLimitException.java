/*
 * Memory guard exception for too much report data. The public constructors give either a generic
 * message or one naming the limit. The factory picks between an estimation message and a
 * mode-limit message and builds the exception through the private constructor.
 */
package oracle.xdo.memoryguard;

/**
 * Thrown when the data of a report exceeds the size limit set for its processing mode.
 */
public class XDODataSizeLimitException extends XDOMemoryGuardException
{
  private static final long serialVersionUID = 1L;

  public XDODataSizeLimitException()
  {
    super("Stopped processing the report. Report data size exceeds the maximum limit.");
  }

  public XDODataSizeLimitException(long maxDataSize)
  {
    super("Stopped processing the report. Report data size exceeds the maximum limit "
          + maxDataSize + " bytes.");
  }

  /**
   * Takes the finished message as it is; being private, it is reached only through
   * createXDODataSizeLimitException.
   */
  private XDODataSizeLimitException(String msg, boolean unused)
  {
    super(msg);
  }

  /**
   * Builds the exception of the data engine's size tracker: when the estimate went past its
   * ceiling the message names the estimate, otherwise the size reached and the mode's limit.
   */
  public static XDODataSizeLimitException createXDODataSizeLimitException(long sizeLimit,
      long dataSize, String mode, long estimatedSize, long maxEstimatedSize)
  {
    String msg;
    // The estimate takes precedence: an estimate of 900 over a ceiling of 800 names the estimate
    // even when dataSize is under sizeLimit, while equal values take the other message.
    if (estimatedSize > maxEstimatedSize)
      msg = "Stopped processing the report. Report data size estimated at " + estimatedSize
            + " bytes exceeds the maximum estimation size " + maxEstimatedSize + " bytes.";
    else
      msg = "Stopped processing the report. Report data size " + dataSize
            + " bytes exceeds the " + mode + " limit " + sizeLimit + " bytes.";
    return new XDODataSizeLimitException(msg, true);
  }
}
