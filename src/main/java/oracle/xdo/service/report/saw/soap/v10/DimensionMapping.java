/*
 * Schema type describing one dimension mapping through three optional elements: a default
 * KPIDimensionValue, a display label and the ID of the dimension it maps to. Each is wrapped in a
 * JAXBElement so it can be absent or present and nil.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type DimensionMapping, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionMapping", propOrder = {"defaultValue", "displayLabel", "mappedToDimensionID"})
public class DimensionMapping {
  // Only this element carries a structured type. The other two are strings, and null here omits
  // the default value entirely.
  @XmlElementRef(name = "defaultValue", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<KPIDimensionValue> defaultValue;
  // The label is stored as given, with no trimming or length check.
  @XmlElementRef(name = "displayLabel", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> displayLabel;
  // Nothing here checks that the ID names an existing dimension. The mapping is only as consistent
  // as the caller makes it.
  @XmlElementRef(name = "mappedToDimensionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> mappedToDimensionID;

  public JAXBElement<KPIDimensionValue> getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(JAXBElement<KPIDimensionValue> value) {
    this.defaultValue = value;
  }

  public JAXBElement<String> getDisplayLabel() {
    return displayLabel;
  }

  public void setDisplayLabel(JAXBElement<String> value) {
    this.displayLabel = value;
  }

  public JAXBElement<String> getMappedToDimensionID() {
    return mappedToDimensionID;
  }

  public void setMappedToDimensionID(JAXBElement<String> value) {
    this.mappedToDimensionID = value;
  }
}
