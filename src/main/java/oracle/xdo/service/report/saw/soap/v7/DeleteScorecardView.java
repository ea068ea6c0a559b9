/*
 * Request body for deleteScorecardView, naming a scorecard, a path within it and an optional
 * session. JAXB marshals these straight from the fields in the order scorecardID, path, sessionID.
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
    "path",
    "sessionID"
})
@XmlRootElement(name = "deleteScorecardView")
public class DeleteScorecardView {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected String path;
    // The wrapper lets a caller tell "absent" from "nil". A null field omits the element, and a
    // wrapper set to nil emits xsi:nil under the given namespace.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getScorecardID() {
        return scorecardID;
    }

    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    // Keeps the caller's wrapper as is, since the cast is a no-op; null here means no sessionID
    // element is written.
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
