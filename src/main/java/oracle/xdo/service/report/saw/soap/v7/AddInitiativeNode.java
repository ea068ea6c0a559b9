package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element addInitiativeNode. Each name in propOrder must match a field, or creating the
 * JAXBContext fails. The list also fixes the wire order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardID",
    "initiativeNode",
    "sessionID"
})
@XmlRootElement(name = "addInitiativeNode")
public class AddInitiativeNode {

    // scorecardID and initiativeNode are required by the schema, but nothing here checks them for
    // null before sending.
    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected InitiativeNode initiativeNode;
    // Unlike the elements above, sessionID is wrapped in a JAXBElement. A null field omits the
    // element, while a wrapped value is sent even when empty.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Default no-arg constructor
     * 
     */
    public AddInitiativeNode() {
        super();
    }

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
        this.scorecardID = ((String) value);
    }

    /**
     * Gets the value of the initiativeNode property.
     * 
     * @return
     *     possible object is
     *     {@link InitiativeNode }
     *     
     */
    public InitiativeNode getInitiativeNode() {
        return initiativeNode;
    }

    /**
     * Sets the value of the initiativeNode property.
     * 
     * @param value
     *     allowed object is
     *     {@link InitiativeNode }
     *     
     */
    public void setInitiativeNode(InitiativeNode value) {
        this.initiativeNode = ((InitiativeNode) value);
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
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
