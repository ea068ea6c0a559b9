// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): a job the scheduler runs and
// that reports its end itself.
package oracle.as.scheduler;

public interface AsyncExecutable {
  void execute(RequestExecutionContext ctx, RequestParameters params)
    throws ExecutionErrorException, ExecutionPausedException, ExecutionWarningException,
           ExecutionCancelledException;
}
