/*
 * Binds KPIDimensionPinning, whose only child is an optional displayValue string wrapped in a
 * JAXBElement.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type KPIDimensionPinning, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIDimensionPinning", propOrder = {"displayValue"})
public class KPIDimensionPinning {
  // Wrapping the string lets a nil displayValue be told from a missing one; a null field omits the
  // element.
  @XmlElementRef(name = "displayValue", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> displayValue;

  public JAXBElement<String> getDisplayValue() {
    return displayValue;
  }

  public void setDisplayValue(JAXBElement<String> value) {
    this.displayValue = value;
  }
}
