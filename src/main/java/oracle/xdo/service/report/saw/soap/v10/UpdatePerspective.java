package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sends scorecardID, then perspective, then sessionID, and must list every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scorecardID", "perspective", "sessionID"})
@XmlRootElement(name = "updatePerspective")
public class UpdatePerspective {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected Perspective perspective;
    // A JAXBElement rather than a String, so "absent" (null field) and "present but nil" (nil
    // wrapper) can be told apart in either direction.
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
     * Gets the value of the perspective property.
     *
     * @return possible object is {@link Perspective }
     *
     */
    public Perspective getPerspective() {
        return perspective;
    }

    /**
     * Sets the value of the perspective property.
     *
     * @param value allowed object is {@link Perspective }
     *
     */
    public void setPerspective(Perspective value) {
        this.perspective = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }
     *     {@code >}
     *
     */
    public JAXBElement<String> getSessionID() {
        // Null when the request had no sessionID element. A non-null wrapper may still be nil.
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
        // The wrapper's element name and namespace must match the reference declared on the field.
        this.sessionID = value;
    }
}
