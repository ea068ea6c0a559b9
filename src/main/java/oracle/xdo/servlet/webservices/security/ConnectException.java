/*
 * Defines the detail object of the security service's connection fault. Access type NONE with no
 * annotated member means JAXB maps none of its properties.
 */
package oracle.xdo.servlet.webservices.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault of the security service: the server could not reach the presentation services. The port type throws it, and it is the fault detail
 * of ConnectException_Exception.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "ConnectException")
public class ConnectException extends Exception {
  /**
   * Fixed, so serialized instances stay readable after recompiles that keep the same fields.
   */
  private static final long serialVersionUID = 1L;

  public ConnectException() {
  }

  public ConnectException(String message) {
    super(message);
  }
}
