/*
 * Defines the detail object of the security service's access-denied fault. Because it extends the
 * general webservice AccessDeniedException, a catch of that type also catches this one. With
 * access NONE and nothing annotated, JAXB maps none of its properties.
 */
package oracle.xdo.servlet.webservices.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault of the security service: the user may not do this (bad credentials or no permission). The port type throws it, and it is the fault detail
 * of AccessDeniedException_Exception. It is the service's own AccessDeniedException, as the
 * publishing pages that sign in through the proxy tell it from an unreachable server.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "AccessDeniedException")
public class AccessDeniedException extends oracle.xdo.webservice.exception.AccessDeniedException {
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
