/*
 * Request body for addStrategyNode, carrying a scorecard ID, the StrategyNode to add and an
 * optional session ID, in that element order. JAXB accesses the fields directly, so the accessors
 * add no checks.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scorecardID", "strategyNode", "sessionID" })
@XmlRootElement(name = "addStrategyNode")
public class AddStrategyNode {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected StrategyNode strategyNode;
    // Kept as a JAXBElement so the element can be either omitted (null field) or sent as nil. The
    // element name and namespace must match this reference.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getScorecardID() {
        return scorecardID;
    }

    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    public StrategyNode getStrategyNode() {
        return strategyNode;
    }

    public void setStrategyNode(StrategyNode value) {
        this.strategyNode = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
