package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element addStrategyNode. propOrder fixes the wire order, and each of its names must match a
 * field or JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardID",
    "strategyNode",
    "sessionID"
})
@XmlRootElement(name = "addStrategyNode")
public class AddStrategyNode {

    // scorecardID and strategyNode are schema-required, yet the setters do no null check before
    // the request is built.
    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected StrategyNode strategyNode;
    // The JAXBElement form separates "element omitted" (null field) from "element present but
    // empty". Its name must be sessionID in this namespace.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Default no-arg constructor
     * 
     */
    public AddStrategyNode() {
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
     * Gets the value of the strategyNode property.
     * 
     * @return
     *     possible object is
     *     {@link StrategyNode }
     *     
     */
    public StrategyNode getStrategyNode() {
        return strategyNode;
    }

    /**
     * Sets the value of the strategyNode property.
     * 
     * @param value
     *     allowed object is
     *     {@link StrategyNode }
     *     
     */
    public void setStrategyNode(StrategyNode value) {
        this.strategyNode = ((StrategyNode) value);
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
