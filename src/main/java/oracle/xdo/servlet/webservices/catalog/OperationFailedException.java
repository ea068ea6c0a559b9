/*
 * Defines the detail object of the catalog service's operation-failed fault. With access type NONE
 * and nothing annotated, JAXB maps none of its properties into the fault detail.
 */
package oracle.xdo.servlet.webservices.catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault of the catalog service: the server failed to carry the operation out. The port type throws it, and it is the fault detail
 * of OperationFailedException_Exception.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "OperationFailedException")
public class OperationFailedException extends Exception {
  /**
   * Fixed, so serialized instances stay readable after recompiles that keep the same fields.
   */
  private static final long serialVersionUID = 1L;

  public OperationFailedException() {
  }

  public OperationFailedException(String message) {
    super(message);
  }
}
