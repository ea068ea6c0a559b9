/*
 * Holds how one delivery ended as an immutable pair of status code and message. isSuccessful folds
 * the code into pass or fail, so callers need not list the success codes themselves.
 */
package oracle.xdo.delivery;

/**
 * Outcome of one delivery request: a status code and a readable message. The codes are the ones
 * the delivery service reports (0 and 1 success, 14 in process, 10 and above failures).
 */
public class DeliveryResponse
{
  public static final int STATUS_SUCCESSFUL = 0;
  public static final int STATUS_SUCCESSFUL_WITH_WARNINGS = 1;
  public static final int STATUS_FAILED_INVALID_RECIPIENT = 10;
  public static final int STATUS_FAILED_IO_ERROR = 11;
  public static final int STATUS_FAILED_SERVER_ERROR = 12;
  public static final int STATUS_FAILED_BUSY = 13;
  /**
   * Counts as success in isSuccessful even though the delivery has not finished yet.
   */
  public static final int STATUS_SERVER_IN_PROCESS = 14;
  public static final int STATUS_FAILED_INVALID_REQUEST = 16;
  public static final int STATUS_FAILED_INVALID_USER = 17;
  public static final int STATUS_FAILED_TIMEOUT = 18;
  public static final int STATUS_FAILED = 19;

  /**
   * Not checked against the constants above, so any int can be stored here.
   */
  private final int m_status;
  private final String m_message;

  public DeliveryResponse(int status, String message)
  {
    m_status = status;
    m_message = message;
  }

  public int getStatus()
  {
    return m_status;
  }

  public String getStatusMessage()
  {
    return m_message;
  }

  /** True for the success codes and for "in process". */
  public boolean isSuccessful()
  {
    // Only 0, 1 and 14 pass; every other value fails, including codes no constant names, such as
    // 15.
    return m_status == STATUS_SUCCESSFUL || m_status == STATUS_SUCCESSFUL_WITH_WARNINGS ||
      m_status == STATUS_SERVER_IN_PROCESS;
  }
}
