/*
 * Wraps a lazily built catalog service port behind four calls that check, upload, update and
 * delete catalog objects under a session token. setEndpoint stores the address and drops any
 * cached port, and the synchronized getter builds a port from that address on the next call.
 * setEndpoint must run before the first call, or the port is built with a null endpoint. Each
 * public method passes its arguments through unchanged and returns the port's result.
 */
package oracle.xdo.servlet.webservices.catalog;

import java.rmi.RemoteException;

import oracle.xdo.servlet.webservices.PortTypeStub;

/**
 * Client of the catalog service, the sibling of ReportServiceProxy and SecurityServiceProxy. The
 * port is made for the end point given to setEndpoint on the first call after it.
 */
public class CatalogServiceProxy {
  private String _endpoint = null;
  private CatalogService catalogService = null;

  public CatalogServiceProxy() {
  }

  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // Dropping the cached port makes the next call build one for the new address instead of
    // reusing the old one.
    catalogService = null;
  }

  /**
   * Synchronized so that concurrent first calls create and cache a single port rather than racing
   * to build several.
   */
  private synchronized CatalogService getCatalogService() throws RemoteException {
    if (catalogService == null)
      catalogService = PortTypeStub.createPort(CatalogService.class, _endpoint);
    return catalogService;
  }

  public boolean objectExistInSession(String reportObjectAbsolutePath, String bipSessionToken)
      throws RemoteException, AccessDeniedException_Exception {
    return getCatalogService().objectExistInSession(reportObjectAbsolutePath, bipSessionToken);
  }

  public String uploadObjectInSession(String reportObjectAbsolutePathURL, String objectType,
                                      byte[] objectZippedData, String bipSessionToken)
      throws RemoteException, OperationFailedException_Exception, AccessDeniedException_Exception,
             InvalidParametersException_Exception {
    return getCatalogService().uploadObjectInSession(reportObjectAbsolutePathURL, objectType,
                                                     objectZippedData, bipSessionToken);
  }

  public boolean updateObjectInSession(String objectAbsolutePath, byte[] objectData, String bipSessionToken)
      throws RemoteException, OperationFailedException_Exception, AccessDeniedException_Exception,
             InvalidParametersException_Exception {
    return getCatalogService().updateObjectInSession(objectAbsolutePath, objectData, bipSessionToken);
  }

  public boolean deleteObjectInSession(String objectAbsolutePath, String bipSessionToken)
      throws RemoteException, OperationFailedException_Exception, AccessDeniedException_Exception,
             InvalidParametersException_Exception {
    return getCatalogService().deleteObjectInSession(objectAbsolutePath, bipSessionToken);
  }
}
