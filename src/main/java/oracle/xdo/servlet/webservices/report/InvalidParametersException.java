/*
 * Defines the detail object of the report service's bad-argument fault. The access type is NONE
 * and no member is annotated, so JAXB maps none of its properties, including the message.
 */
package oracle.xdo.servlet.webservices.report;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault of the report service: an argument is missing or wrong. The port type throws it, and it is the fault detail
 * of InvalidParametersException_Exception.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "InvalidParametersException")
public class InvalidParametersException extends Exception {
  /**
   * Fixed, so serialized instances stay readable after recompiles that keep the same fields.
   */
  private static final long serialVersionUID = 1L;

  public InvalidParametersException() {
  }

  public InvalidParametersException(String message) {
    super(message);
  }
}
