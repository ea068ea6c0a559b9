/*
 * Describes one scorecard item whose ACL was updated: its id and its item info, both optional and
 * written id first. Each field is a JAXBElement, so absent and nil are told apart. A null field
 * means the element was missing, while a wrapper whose isNil() is true means it was present but
 * nil.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type UpdatedScorecardACLItem, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdatedScorecardACLItem", propOrder = {"id", "itemInfo"})
public class UpdatedScorecardACLItem {
  @XmlElementRef(name = "id", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> id;
  @XmlElementRef(name = "itemInfo", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<ItemInfo> itemInfo;

  public JAXBElement<String> getId() {
    return id;
  }

  public void setId(JAXBElement<String> value) {
    this.id = value;
  }

  public JAXBElement<ItemInfo> getItemInfo() {
    return itemInfo;
  }

  public void setItemInfo(JAXBElement<ItemInfo> value) {
    this.itemInfo = value;
  }
}
