/*
 * Request body for addPerspective, with the same layout as the strategy and initiative node
 * requests: a scorecard ID, a nested Perspective element and an optional session ID, in that
 * order.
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
        "perspective",
        "sessionID"
})
@XmlRootElement(name = "addPerspective")
public class AddPerspective {

    // Required in the schema only; JAXB marshals a null scorecard ID by leaving the element out.
    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected Perspective perspective;
    // The JAXBElement wrapper lets the caller either omit sessionID by leaving the field null or
    // send it explicitly, including as nil.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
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
