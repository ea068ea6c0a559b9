/*
 * Models the request that updates a strategy node within a scorecard; JAXB binds the three fields
 * directly and writes them as child elements in the order scorecard ID, strategy node, session ID.
 */
package oracle.xdo.service.report.saw.soap.v7;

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
@XmlRootElement(name = "updateStrategyNode")
public class UpdateStrategyNode {

    // The only element here marked required; the setter itself performs no check and accepts null.
    @XmlElement(required = true)
    protected String scorecardID;
    protected StrategyNode strategyNode;
    // Wrapped in a JAXBElement so the element's name and nil state travel with the value; a null
    // field leaves the element out of the XML entirely.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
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
