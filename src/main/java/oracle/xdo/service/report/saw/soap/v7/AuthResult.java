/*
 * Holds the session identifier returned in an AuthResult. JAXB reads and writes the field directly
 * as the type's only element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type AuthResult, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthResult", propOrder = {"sessionID"})
public class AuthResult {
  protected String sessionID;

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
