// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): the bean through which an
// asynchronous job reports its end. It is found by naming lookup; none is deployed here.
package oracle.as.scheduler;

import oracle.as.scheduler.async.AsyncStatus;

public interface AsyncRequestBeanRemote {
  RequestExecutionContext getContextFromString(String context) throws RuntimeServiceException;

  void setRequestStatus(RequestExecutionContext ctx, AsyncStatus status, String message)
    throws RuntimeServiceException;
}
