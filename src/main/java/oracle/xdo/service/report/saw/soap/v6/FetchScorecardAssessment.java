/*
 * Request element fetchScorecardAssessment with two children in fixed order: a plain execution ID
 * string and a session ID wrapped in JAXBElement. The wrapper lets a caller tell an absent session
 * ID from an explicitly nil one.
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
    "scorecardExecutionID",
    "sessionID"
})
@XmlRootElement(name = "fetchScorecardAssessment")
public class FetchScorecardAssessment {

    @XmlElement(required = true)
    protected String scorecardExecutionID;
    // The JAXBElement's own name and namespace decide the emitted tag, so values set here must
    // carry the sessionID name in this namespace; a null field means the element is omitted.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getScorecardExecutionID() {
        return scorecardExecutionID;
    }

    public void setScorecardExecutionID(String value) {
        this.scorecardExecutionID = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
