// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a job that paused.
package oracle.as.scheduler;

public class ExecutionPausedException extends Exception {
  public ExecutionPausedException(Throwable cause) {
    super(cause);
  }
}
