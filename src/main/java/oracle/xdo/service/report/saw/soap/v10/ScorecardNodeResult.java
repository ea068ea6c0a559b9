/*
 * Binds the ScorecardNodeResult schema type, which holds a single optional validActionLinks
 * element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ScorecardNodeResult, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardNodeResult", propOrder = {"validActionLinks"})
public class ScorecardNodeResult {
  // Wrapped in a JAXBElement so that an absent element (a null field) can be told apart from a nil
  // element.
  @XmlElementRef(name = "validActionLinks", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> validActionLinks;

  // Returns null when the reply left the element out.
  public JAXBElement<String> getValidActionLinks() {
    return validActionLinks;
  }

  public void setValidActionLinks(JAXBElement<String> value) {
    this.validActionLinks = value;
  }
}
