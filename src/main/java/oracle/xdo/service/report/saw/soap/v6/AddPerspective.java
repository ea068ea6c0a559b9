/*
 * Request body for addPerspective, carrying a scorecard ID, the Perspective to add and an optional
 * session ID, marshalled in that order. The two required elements are emitted whenever the object
 * is marshalled, whatever their values.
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
@XmlType(name = "", propOrder = { "scorecardID", "perspective", "sessionID" })
@XmlRootElement(name = "addPerspective")
public class AddPerspective {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected Perspective perspective;
    // The session is held as a JAXBElement so an absent element and a nil element stay distinct.
    // Leaving this field null omits the element.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getScorecardID() {
        return scorecardID;
    }

    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    public Perspective getPerspective() {
        return perspective;
    }

    public void setPerspective(Perspective value) {
        this.perspective = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
