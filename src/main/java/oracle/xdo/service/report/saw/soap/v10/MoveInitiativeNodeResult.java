package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn://oracle.bi.webservices/private/v10}initiativeNodes" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "initiativeNodes"
})
@XmlRootElement(name = "moveInitiativeNodeResult")
public class MoveInitiativeNodeResult {

    // Optional in the schema: a reply without initiativeNodes leaves this null, and null is left
    // out when marshalled.
    protected InitiativeNodeList initiativeNodes;

    /**
     * Gets the value of the initiativeNodes property.
     * 
     * @return
     *     possible object is
     *     {@link InitiativeNodeList }
     *     
     */
    public InitiativeNodeList getInitiativeNodes() {
        // Returns null, not an empty list, when the server sent no initiativeNodes element. Check
        // before iterating.
        return initiativeNodes;
    }

    /**
     * Sets the value of the initiativeNodes property.
     * 
     * @param value
     *     allowed object is
     *     {@link InitiativeNodeList }
     *     
     */
    public void setInitiativeNodes(InitiativeNodeList value) {
        this.initiativeNodes = value;
    }

}
