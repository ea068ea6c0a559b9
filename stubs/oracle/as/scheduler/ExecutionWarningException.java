// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a job that ended with a warning.
package oracle.as.scheduler;

public class ExecutionWarningException extends Exception {
  public ExecutionWarningException(Throwable cause) {
    super(cause);
  }
}
