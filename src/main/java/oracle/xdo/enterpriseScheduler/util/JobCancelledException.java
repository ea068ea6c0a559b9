package oracle.xdo.enterpriseScheduler.util;

/**
 * This exception is thrown in case we understand the job has been cancelled.
 */
public class JobCancelledException extends Exception {
  private static final long serialVersionUID = 1L;

  public JobCancelledException(String s) {
    super(s);
  }

  /**
   * Thrown without a message by the listener's cancellation check.
   */
  public JobCancelledException() {
    super();
  }
}
