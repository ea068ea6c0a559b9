/*
 * Wraps the report access-denied detail in the checked exception the port methods declare. JAX-WS
 * matches it to the SOAP fault named fault in the v2 namespace.
 */
package oracle.xdo.servlet.webservices.report;

import javax.xml.ws.WebFault;

/**
 * The AccessDeniedException fault as the service interface throws it; faultInfo is its detail.
 */
@WebFault(name = "fault", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class AccessDeniedException_Exception extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * Assigned only in the constructors, without a null check; getFaultInfo returns it unchanged.
   */
  private AccessDeniedException faultInfo;

  public AccessDeniedException_Exception(String message, AccessDeniedException faultInfo) {
    super(message);
    this.faultInfo = faultInfo;
  }

  public AccessDeniedException_Exception(String message, AccessDeniedException faultInfo, Throwable cause) {
    super(message, cause);
    this.faultInfo = faultInfo;
  }

  public AccessDeniedException getFaultInfo() {
    return faultInfo;
  }
}
