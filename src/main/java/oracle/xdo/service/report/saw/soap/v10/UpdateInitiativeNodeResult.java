package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "node")
@XmlRootElement(name = "updateInitiativeNodeResult")
public class UpdateInitiativeNodeResult {

    /**
     * Optional and wrapped: a null field means the node element was absent, while a wrapper whose
     * isNil() is true means it was sent as nil.
     */
    @XmlElementRef(name = "node", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<InitiativeNode> node;

    /**
     * Gets the value of the node property.
     *
     * @return possible object is {@link JAXBElement }{@code <}
     *     {@link InitiativeNode }{@code >}
     *
     */
    public JAXBElement<InitiativeNode> getNode() {
        // Null-check the wrapper before calling getValue(), since the element is optional.
        return node;
    }

    /**
     * Sets the value of the node property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}
     *     {@link InitiativeNode }{@code >}
     *
     */
    public void setNode(JAXBElement<InitiativeNode> value) {
        this.node = value;
    }
}
