package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardPath",
    "sessionID"
})
@XmlRootElement(name = "getScorecardKPIDimensions")
public class GetScorecardKPIDimensions {

    // It is not nillable, so a null scorecardPath omits the element. It precedes sessionID on the
    // wire, per propOrder.
    @XmlElement(required = true)
    protected String scorecardPath;
    // A null JAXBElement leaves sessionID out entirely, while a wrapper marked nil writes xsi:nil.
    // Create the wrapper with the name sessionID and the namespace given in this annotation.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the scorecardPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScorecardPath() {
        return scorecardPath;
    }

    /**
     * Sets the value of the scorecardPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScorecardPath(String value) {
        this.scorecardPath = value;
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
