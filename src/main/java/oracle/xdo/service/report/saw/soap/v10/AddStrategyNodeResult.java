/*
 * Response wrapper holding one optional node element. The StrategyNode travels inside a
 * JAXBElement, so an absent element (null field) differs from a present but nil one.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element addStrategyNodeResult of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"node"})
@XmlRootElement(name = "addStrategyNodeResult")
public class AddStrategyNodeResult {
  // The getter and setter pass the same JAXBElement reference through without copying, so changes
  // made through the returned wrapper show in this object.
  @XmlElementRef(name = "node", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<StrategyNode> node;

  public JAXBElement<StrategyNode> getNode() {
    return node;
  }

  public void setNode(JAXBElement<StrategyNode> value) {
    this.node = value;
  }
}
