/*
 * Carries the request for a scorecard's details, bound to XML by JAXB straight from its fields. A
 * caller fills the fields through the setters before marshalling, and propOrder fixes the element
 * order as scorecard ID, details, options, then session ID.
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
    "scorecardID",
    "details",
    "options",
    "sessionID"
})
@XmlRootElement(name = "getScorecardDetails")
public class GetScorecardDetails {

    @XmlElement(required = true)
    protected String scorecardID;
    // Primitive, so it is 0 when never set and is always written, because an int cannot be absent.
    protected int details;
    // Held as a JAXBElement rather than the bare type, so a caller must wrap the value with its
    // element name before setting it; leaving the field null omits the element.
    @XmlElementRef(name = "options", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<ScorecardDetailsOptions> options;
    // Wrapped the same way as options, so the session element can be left out by keeping this
    // field null.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    
    public String getScorecardID() {
        return scorecardID;
    }

    
    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    
    public int getDetails() {
        return details;
    }

    
    public void setDetails(int value) {
        this.details = value;
    }

    
    public JAXBElement<ScorecardDetailsOptions> getOptions() {
        return options;
    }

    
    public void setOptions(JAXBElement<ScorecardDetailsOptions> value) {
        this.options = ((JAXBElement<ScorecardDetailsOptions> ) value);
    }

    
    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
