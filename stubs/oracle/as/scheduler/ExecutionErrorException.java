// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a job that failed.
package oracle.as.scheduler;

public class ExecutionErrorException extends Exception {
  public ExecutionErrorException(Throwable cause) {
    super(cause);
  }
}
