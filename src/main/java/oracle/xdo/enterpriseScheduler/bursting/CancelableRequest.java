package oracle.xdo.enterpriseScheduler.bursting;

import oracle.xdo.enterpriseScheduler.admin.checkpoint.CancelableObject;
import oracle.xdo.servlet.APIRequest;

/**
 * Helper that can be put in caches of objects to be cancelled, wrapping
 * an APIRequest.
 */
public class CancelableRequest implements CancelableObject {
  APIRequest   request;
  String       debugInfo;

  public CancelableRequest(APIRequest request, String debugInfo) {
    this.request      = request;
    this.debugInfo    = debugInfo;
  }

  /**
   * Passes the call to the wrapped request. The constructor does not check that request is
   * non-null.
   */
  public void cancel() throws Exception {
    request.cancel();
  }

  public String getDebugInfo() {
    return debugInfo;
  }
}
