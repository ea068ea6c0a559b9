// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a job that failed for a business reason.
package oracle.as.scheduler;

public class ExecutionBizErrorException extends ExecutionErrorException {
  public ExecutionBizErrorException(Throwable cause) {
    super(cause);
  }
}
