package oracle.xdo.service.scheduling;

import java.util.Date;

/**
 * This interface must be implemented/extended by classes
 * that add a history to a scheduler.
 */
public interface History
{
  /**
   * Values returned by getStatus; a result outside 0 to 2 has no named meaning here.
   */
  public static final int STATUS_UNKNOWN   = 0;
  public static final int STATUS_SUCCESS   = 1;
  public static final int STATUS_FAILED    = 2;

  public String getJobId();

  public String getJobGroup();

  /**
   * @return one of STATUS_UNKNOWN, STATUS_SUCCESS or STATUS_FAILED
   */
  public int getStatus();

  public String getMessage();

  public String getResult();

  public Date getDateExecuted();
}
