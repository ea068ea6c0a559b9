/*
 * Carries a catalog object and an integer permission for the Perspective schema type, read and
 * written by JAXB straight through its fields in the order obj then permission.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type Perspective, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Perspective", propOrder = {"obj", "permission"})
public class Perspective {
  // Optional reference to an obj element in the private v10 namespace; a null field leaves the
  // element out of the XML.
  @XmlElementRef(name = "obj", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<CatalogObject> obj;
  @XmlElementRef(name = "permission", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<Integer> permission;

  public JAXBElement<CatalogObject> getObj() {
    return obj;
  }

  public void setObj(JAXBElement<CatalogObject> value) {
    this.obj = value;
  }

  public JAXBElement<Integer> getPermission() {
    return permission;
  }

  public void setPermission(JAXBElement<Integer> value) {
    this.permission = value;
  }
}
