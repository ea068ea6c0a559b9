package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts the scorecard ID first, then the linkages, then the session.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scorecardID", "causeEffectLinkages", "sessionID"})
@XmlRootElement(name = "updateCauseAndEffectLinkages")
public class UpdateCauseAndEffectLinkages {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected CauseAndEffectLinkages causeEffectLinkages;
    // Wrapped in a JAXBElement so three states stay distinct: a null field omits the element, a
    // nil wrapper sends it as nil, and otherwise it carries the string.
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
     * Gets the value of the causeEffectLinkages property.
     *
     * @return possible object is {@link CauseAndEffectLinkages }
     *
     */
    public CauseAndEffectLinkages getCauseEffectLinkages() {
        return causeEffectLinkages;
    }

    /**
     * Sets the value of the causeEffectLinkages property.
     *
     * @param value allowed object is {@link CauseAndEffectLinkages }
     *
     */
    public void setCauseEffectLinkages(CauseAndEffectLinkages value) {
        this.causeEffectLinkages = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }
     *     {@code >}
     *
     */
    public JAXBElement<String> getSessionID() {
        // May return null when the element was absent. Check isNil() on the wrapper before relying
        // on getValue().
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
        // The wrapper must be named sessionID in the namespace above, or JAXB cannot match it to
        // this field.
        this.sessionID = value;
    }
}
