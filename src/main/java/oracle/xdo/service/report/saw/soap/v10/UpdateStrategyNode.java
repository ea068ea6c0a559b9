package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written as scorecardID, strategyNode, sessionID, following propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scorecardID", "strategyNode", "sessionID"})
@XmlRootElement(name = "updateStrategyNode")
public class UpdateStrategyNode {

    @XmlElement(required = true)
    protected String scorecardID;
    // Not annotated, so unlike scorecardID it is optional, and a null node is left out of the
    // request.
    protected StrategyNode strategyNode;
    // Wrapped so a missing sessionID (null field) and a nil one (nil wrapper) are distinct on the
    // wire.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the scorecardID property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getScorecardID() {
        return scorecardID;
    }

    /**
     * Sets the value of the scorecardID property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    /**
     * Gets the value of the strategyNode property.
     *
     * @return possible object is {@link StrategyNode }
     *
     */
    public StrategyNode getStrategyNode() {
        return strategyNode;
    }

    /**
     * Sets the value of the strategyNode property.
     *
     * @param value allowed object is {@link StrategyNode }
     *
     */
    public void setStrategyNode(StrategyNode value) {
        this.strategyNode = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }
     *     {@code >}
     *
     */
    public JAXBElement<String> getSessionID() {
        // Null when the element was absent. Check isNil() before using getValue().
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String }
     *     {@code >}
     *
     */
    public void setSessionID(JAXBElement<String> value) {
        // Set null to omit the element, or a nil wrapper to send it as nil.
        this.sessionID = value;
    }
}
