/*
 * Binds the InitiativeNode schema type, made of an optional ItemInfo and an integer permission.
 * Both are wrapped in JAXBElement, so a missing child (null field) differs from one sent as nil.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type InitiativeNode, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiativeNode", propOrder = {"itemInfo", "permission"})
public class InitiativeNode {
  @XmlElementRef(name = "itemInfo", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<ItemInfo> itemInfo;
  // The permission travels as an Integer inside its wrapper. For example, a permission of 3 is set
  // as a JAXBElement holding 3, not as a bare int.
  @XmlElementRef(name = "permission", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<Integer> permission;

  public JAXBElement<ItemInfo> getItemInfo() {
    return itemInfo;
  }

  public void setItemInfo(JAXBElement<ItemInfo> value) {
    this.itemInfo = value;
  }

  public JAXBElement<Integer> getPermission() {
    return permission;
  }

  public void setPermission(JAXBElement<Integer> value) {
    this.permission = value;
  }
}
