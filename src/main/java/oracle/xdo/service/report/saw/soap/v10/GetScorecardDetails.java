package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardID",
    "details",
    "options",
    "sessionID"
})
@XmlRootElement(name = "getScorecardDetails")
public class GetScorecardDetails {

    // Required but not nillable, so a null scorecardID is left out when marshalling. JAXB does not
    // check required unless a schema is set on the marshaller.
    @XmlElement(required = true)
    protected String scorecardID;
    // Primitive, so details is always written and reads back as 0 when the element is absent.
    protected int details;
    // Wrapped in JAXBElement to keep three states apart. A null reference omits options, a
    // JAXBElement marked nil writes xsi:nil, and one with a value writes it. Its QName must match
    // this name and namespace.
    @XmlElementRef(name = "options", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<ScorecardDetailsOptions> options;
    // Same three states as options. A null reference omits sessionID, and a nil JAXBElement sends
    // xsi:nil.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the scorecardID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScorecardID() {
        return scorecardID;
    }

    /**
     * Sets the value of the scorecardID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    /**
     * Gets the value of the details property.
     * 
     */
    public int getDetails() {
        return details;
    }

    /**
     * Sets the value of the details property.
     * 
     */
    public void setDetails(int value) {
        this.details = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ScorecardDetailsOptions }{@code >}
     *     
     */
    public JAXBElement<ScorecardDetailsOptions> getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ScorecardDetailsOptions }{@code >}
     *     
     */
    public void setOptions(JAXBElement<ScorecardDetailsOptions> value) {
        this.options = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
