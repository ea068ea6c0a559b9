package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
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
 *         &lt;element name="scorecardID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nodeToBeMovedGuid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="referenceNodeGuid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="operation" type="{urn://oracle.bi.webservices/v7}ScorecardMoveOperationType"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
    "scorecardID",
    "nodeToBeMovedGuid",
    "referenceNodeGuid",
    "operation",
    "sessionID"
})
@XmlRootElement(name = "moveStrategyNode")
public class MoveStrategyNode {

    // The required flags describe the schema only. Nothing in this class checks them, so every
    // field can still be null. Elements are written in propOrder order.
    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected String nodeToBeMovedGuid;
    @XmlElement(required = true)
    protected String referenceNodeGuid;
    // An enum-backed value; a reply holding a value the type does not know does not become a valid
    // constant.
    @XmlElement(required = true)
    protected ScorecardMoveOperationType operation;
    // Held as a JAXBElement because the element is referenced by name in the private v7 namespace.
    // A null field leaves sessionID out of the request. The element set here must carry that same
    // name and namespace.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the scorecardID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScorecardID() {
        return scorecardID;
    }

    /**
     * Sets the value of the scorecardID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    /**
     * Gets the value of the nodeToBeMovedGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNodeToBeMovedGuid() {
        return nodeToBeMovedGuid;
    }

    /**
     * Sets the value of the nodeToBeMovedGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNodeToBeMovedGuid(String value) {
        this.nodeToBeMovedGuid = value;
    }

    /**
     * Gets the value of the referenceNodeGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferenceNodeGuid() {
        return referenceNodeGuid;
    }

    /**
     * Sets the value of the referenceNodeGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferenceNodeGuid(String value) {
        this.referenceNodeGuid = value;
    }

    /**
     * Gets the value of the operation property.
     * 
     * @return
     *     possible object is
     *     {@link ScorecardMoveOperationType }
     *     
     */
    public ScorecardMoveOperationType getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScorecardMoveOperationType }
     *     
     */
    public void setOperation(ScorecardMoveOperationType value) {
        this.operation = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSessionID(JAXBElement<String> value) {
        // Takes the whole element, not the string. Passing null drops sessionID from the message.
        this.sessionID = value;
    }

}
