/*
 * Carries the response to a strategy node update, returning the node as a JAXBElement.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "node"
})
@XmlRootElement(name = "updateStrategyNodeResult")
public class UpdateStrategyNodeResult {

    // A null field means no node element, while a JAXBElement marked nil is an explicitly nil
    // node, so readers should check both cases before using the value.
    @XmlElementRef(name = "node", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<StrategyNode> node;

    public JAXBElement<StrategyNode> getNode() {
        return node;
    }

    public void setNode(JAXBElement<StrategyNode> value) {
        this.node = value;
    }

}
