/*
 * Request body for addStrategyNode: a scorecard ID, a nested StrategyNode element and an optional
 * session ID, marshalled in that order under the addStrategyNode root element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "scorecardID",
        "strategyNode",
        "sessionID"
})
@XmlRootElement(name = "addStrategyNode")
public class AddStrategyNode {

    @XmlElement(required = true)
    protected String scorecardID;
    // Written as a child element through StrategyNode's own JAXB mapping; it is required only in
    // the schema, so a null omits it.
    @XmlElement(required = true)
    protected StrategyNode strategyNode;
    // A null field means no sessionID element at all; a JAXBElement with this QName writes it,
    // with or without a value.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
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
