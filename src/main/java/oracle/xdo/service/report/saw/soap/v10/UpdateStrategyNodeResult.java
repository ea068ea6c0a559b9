package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "node")
@XmlRootElement(name = "updateStrategyNodeResult")
public class UpdateStrategyNodeResult {

    /**
     * Optional and wrapped: a null field means no node element, while a nil wrapper means one was
     * sent as nil.
     */
    @XmlElementRef(name = "node", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<StrategyNode> node;

    /**
     * Gets the value of the node property.
     *
     * @return possible object is {@link JAXBElement }{@code <}
     *     {@link StrategyNode }{@code >}
     *
     */
    public JAXBElement<StrategyNode> getNode() {
        // Check for null and isNil() before calling getValue().
        return node;
    }

    /**
     * Sets the value of the node property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}
     *     {@link StrategyNode }{@code >}
     *
     */
    public void setNode(JAXBElement<StrategyNode> value) {
        this.node = value;
    }
}
