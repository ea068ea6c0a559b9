/*
 * Wraps the report bad-argument detail in the checked exception the port methods declare. JAX-WS
 * maps a SOAP fault named fault1 in the v2 namespace to this class.
 */
package oracle.xdo.servlet.webservices.report;

import javax.xml.ws.WebFault;

/**
 * The InvalidParametersException fault as the service interface throws it; faultInfo is its detail.
 */
@WebFault(name = "fault1", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class InvalidParametersException_Exception extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * Set only by the constructors and never checked, so it holds whatever the caller passed, null
   * included.
   */
  private InvalidParametersException faultInfo;

  public InvalidParametersException_Exception(String message, InvalidParametersException faultInfo) {
    super(message);
    this.faultInfo = faultInfo;
  }

  public InvalidParametersException_Exception(String message, InvalidParametersException faultInfo, Throwable cause) {
    super(message, cause);
    this.faultInfo = faultInfo;
  }

  public InvalidParametersException getFaultInfo() {
    return faultInfo;
  }
}
