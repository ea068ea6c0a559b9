package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in propOrder order: scorecardID, scorecardView, then sessionID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scorecardID", "scorecardView", "sessionID"})
@XmlRootElement(name = "updateScorecardView")
public class UpdateScorecardView {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected ScorecardView scorecardView;
    // A JAXBElement keeps three cases apart: a null field drops the element, a nil wrapper sends
    // nil, and otherwise the string is sent.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the scorecardID property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getScorecardID() {
        return scorecardID;
    }

    /**
     * Sets the value of the scorecardID property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    /**
     * Gets the value of the scorecardView property.
     *
     * @return possible object is {@link ScorecardView }
     *
     */
    public ScorecardView getScorecardView() {
        return scorecardView;
    }

    /**
     * Sets the value of the scorecardView property.
     *
     * @param value allowed object is {@link ScorecardView }
     *
     */
    public void setScorecardView(ScorecardView value) {
        this.scorecardView = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }
     *     {@code >}
     *
     */
    public JAXBElement<String> getSessionID() {
        // Null means the element was absent. A non-null wrapper can still report isNil().
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String }
     *     {@code >}
     *
     */
    public void setSessionID(JAXBElement<String> value) {
        // The wrapper must carry the sessionID name in the namespace above to bind to this field.
        this.sessionID = value;
    }
}
