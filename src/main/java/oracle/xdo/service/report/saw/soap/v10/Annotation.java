/*
 * Schema type holding one optional entryTimeDisplay string, wrapped in a JAXBElement so the
 * element can be omitted (null field) or sent nil.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type Annotation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Annotation", propOrder = {"entryTimeDisplay"})
public class Annotation {
  // The value is plain text, not a date type. This class does no parsing or formatting, so
  // whatever string the sender supplied is what a caller reads back.
  @XmlElementRef(name = "entryTimeDisplay", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> entryTimeDisplay;

  public JAXBElement<String> getEntryTimeDisplay() {
    return entryTimeDisplay;
  }

  public void setEntryTimeDisplay(JAXBElement<String> value) {
    this.entryTimeDisplay = value;
  }
}
