/*
 * Holds the result of the openTreeNodeResult operation as two optional elements, an initiative
 * node and a strategy node. Each is wrapped in a JAXBElement, so an element absent from the
 * response leaves its field null. Nothing here requires that exactly one of them be set, so a
 * reader should check both getters for null before using either.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element openTreeNodeResult of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"nodeInitiative", "nodeStrategy"})
@XmlRootElement(name = "openTreeNodeResult")
public class OpenTreeNodeResult {
  // Null when the response carried no nodeInitiative element.
  @XmlElementRef(name = "nodeInitiative", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<InitiativeNode> nodeInitiative;
  // Null when the response carried no nodeStrategy element; it is independent of nodeInitiative.
  @XmlElementRef(name = "nodeStrategy", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<StrategyNode> nodeStrategy;

  public JAXBElement<InitiativeNode> getNodeInitiative() {
    return nodeInitiative;
  }

  public void setNodeInitiative(JAXBElement<InitiativeNode> value) {
    this.nodeInitiative = value;
  }

  public JAXBElement<StrategyNode> getNodeStrategy() {
    return nodeStrategy;
  }

  public void setNodeStrategy(JAXBElement<StrategyNode> value) {
    this.nodeStrategy = value;
  }
}
