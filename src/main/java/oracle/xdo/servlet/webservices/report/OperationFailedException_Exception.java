/*
 * Wraps the report operation-failed detail in the checked exception the port methods declare.
 * JAX-WS matches it to the SOAP fault named fault2 in the v2 namespace.
 */
package oracle.xdo.servlet.webservices.report;

import javax.xml.ws.WebFault;

/**
 * The OperationFailedException fault as the service interface throws it; faultInfo is its detail.
 */
@WebFault(name = "fault2", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class OperationFailedException_Exception extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * Assigned only in the constructors, without a null check; getFaultInfo returns the same object.
   */
  private OperationFailedException faultInfo;

  public OperationFailedException_Exception(String message, OperationFailedException faultInfo) {
    super(message);
    this.faultInfo = faultInfo;
  }

  public OperationFailedException_Exception(String message, OperationFailedException faultInfo, Throwable cause) {
    super(message, cause);
    this.faultInfo = faultInfo;
  }

  public OperationFailedException getFaultInfo() {
    return faultInfo;
  }
}
