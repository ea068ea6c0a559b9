package oracle.xdo.enterpriseScheduler.util;

/**
 * This exception is thrown in case the scheduler is not in a
 * state amenable to processing jobs.
 */
public class SchedulerNotReadyException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * The message carries the reason the scheduler cannot take jobs.
   */
  public SchedulerNotReadyException(String s) {
    super(s);
  }

  public SchedulerNotReadyException() {
    super();
  }
}
