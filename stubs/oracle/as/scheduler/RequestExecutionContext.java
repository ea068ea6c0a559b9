// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): the context of a running request.
package oracle.as.scheduler;

public interface RequestExecutionContext {
  long getRequestId();
}
