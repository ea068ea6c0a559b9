/*
 * Carries the request for the KPI dimensions of the scorecard at a given path, bound to XML by
 * JAXB through its two fields in path-then-session order.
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
@XmlType(name = "", propOrder = {
    "scorecardPath",
    "sessionID"
})
@XmlRootElement(name = "getScorecardKPIDimensions")
public class GetScorecardKPIDimensions {

    // Required in the schema; this is the one value the request exists to send.
    @XmlElement(required = true)
    protected String scorecardPath;
    // Optional, held as a JAXBElement so it can be omitted by leaving the field null.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    
    public String getScorecardPath() {
        return scorecardPath;
    }

    
    public void setScorecardPath(String value) {
        this.scorecardPath = value;
    }

    
    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
