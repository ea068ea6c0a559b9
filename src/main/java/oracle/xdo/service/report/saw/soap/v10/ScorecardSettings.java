/*
 * Binds the ScorecardSettings schema type, which holds two optional elements written in the order
 * timeOut, then itemInfo.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ScorecardSettings, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardSettings", propOrder = {"timeOut", "itemInfo"})
public class ScorecardSettings {
  // Integer inside a JAXBElement: a null field leaves the element out, and a nil wrapper sends an
  // explicit nil. Neither case yields a default number.
  @XmlElementRef(name = "timeOut", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<Integer> timeOut;
  @XmlElementRef(name = "itemInfo", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<ItemInfo> itemInfo;

  // Callers need both a null check and a nil check before reading the Integer value.
  public JAXBElement<Integer> getTimeOut() {
    return timeOut;
  }

  public void setTimeOut(JAXBElement<Integer> value) {
    this.timeOut = value;
  }

  public JAXBElement<ItemInfo> getItemInfo() {
    return itemInfo;
  }

  // Pass null to leave itemInfo out of the marshalled output.
  public void setItemInfo(JAXBElement<ItemInfo> value) {
    this.itemInfo = value;
  }
}
