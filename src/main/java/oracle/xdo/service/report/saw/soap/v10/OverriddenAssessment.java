/*
 * Holds the optional display text of when an assessment was overridden. The single string is
 * wrapped in a JAXBElement, so leaving the field null drops the element when the object is
 * marshalled.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type OverriddenAssessment, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OverriddenAssessment", propOrder = {"overriddenTimeDisplay"})
public class OverriddenAssessment {
  // Null means the response had no overriddenTimeDisplay element; a present element gives its
  // string through getValue.
  @XmlElementRef(name = "overriddenTimeDisplay", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> overriddenTimeDisplay;

  public JAXBElement<String> getOverriddenTimeDisplay() {
    return overriddenTimeDisplay;
  }

  public void setOverriddenTimeDisplay(JAXBElement<String> value) {
    this.overriddenTimeDisplay = value;
  }
}
