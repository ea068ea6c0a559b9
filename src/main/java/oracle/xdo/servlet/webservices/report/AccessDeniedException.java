/*
 * Defines the detail object of the report service's access-denied fault. With access type NONE and
 * no annotated member, JAXB maps none of its properties, so the message is not written into the
 * detail.
 */
package oracle.xdo.servlet.webservices.report;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault of the report service: the user may not do this (bad credentials or no permission). The port type throws it, and it is the fault detail
 * of AccessDeniedException_Exception.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "AccessDeniedException")
public class AccessDeniedException extends Exception {
  /**
   * Fixed, so serialized instances stay readable after recompiles that keep the same fields.
   */
  private static final long serialVersionUID = 1L;

  public AccessDeniedException() {
  }

  public AccessDeniedException(String message) {
    super(message);
  }
}
