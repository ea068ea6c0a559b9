/*
 * Request body for editScorecard, carrying a scorecard ID, an edit flag and an optional session
 * wrapper. JAXB marshals these directly from the fields in the order scorecardID, edit, sessionID.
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
    "edit",
    "sessionID"
})
@XmlRootElement(name = "editScorecard")
public class EditScorecard {

    @XmlElement(required = true)
    protected String scorecardID;
    // A primitive boolean is always marshalled, so an unset flag sends false rather than leaving
    // the element out.
    protected boolean edit;
    // A null wrapper drops sessionID from the request, and a nil-flagged wrapper sends xsi:nil.
    // JAXB matches this name and namespace to a registered element declaration.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getScorecardID() {
        return scorecardID;
    }

    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean value) {
        this.edit = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
