/*
 * Carries the request of the moveInitiativeNode operation, which holds only an optional session
 * identifier. JAXB reads and writes the field directly through field access, so the getter and
 * setter are just for callers building or reading the request.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element moveInitiativeNode of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sessionID"})
@XmlRootElement(name = "moveInitiativeNode")
public class MoveInitiativeNode {
  // Wrapped in a JAXBElement so that leaving the field null drops the sessionID element from the
  // message entirely; required = false allows that.
  @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> sessionID;

  public JAXBElement<String> getSessionID() {
    return sessionID;
  }

  public void setSessionID(JAXBElement<String> value) {
    this.sessionID = value;
  }
}
