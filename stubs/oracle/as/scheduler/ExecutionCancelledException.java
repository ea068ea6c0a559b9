// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a job that was cancelled.
package oracle.as.scheduler;

public class ExecutionCancelledException extends Exception {
  public ExecutionCancelledException(Throwable cause) {
    super(cause);
  }
}
