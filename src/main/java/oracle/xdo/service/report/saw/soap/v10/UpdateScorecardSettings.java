package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scorecardID", "scorecardSettings", "sessionID"})
@XmlRootElement(name = "updateScorecardSettings")
public class UpdateScorecardSettings {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected ScorecardSettings scorecardSettings;
    // Wrapped so an absent sessionID (null field) differs from one sent as nil (nil wrapper). The
    // name and namespace here must match the wrapper's.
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
     * Gets the value of the scorecardSettings property.
     *
     * @return possible object is {@link ScorecardSettings }
     *
     */
    public ScorecardSettings getScorecardSettings() {
        return scorecardSettings;
    }

    /**
     * Sets the value of the scorecardSettings property.
     *
     * @param value allowed object is {@link ScorecardSettings }
     *
     */
    public void setScorecardSettings(ScorecardSettings value) {
        this.scorecardSettings = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }
     *     {@code >}
     *
     */
    public JAXBElement<String> getSessionID() {
        // Returns null when the element was absent. Otherwise check isNil() before reading the
        // value.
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
        // Pass null to leave the element out entirely, or a nil wrapper to send it as nil.
        this.sessionID = value;
    }
}
