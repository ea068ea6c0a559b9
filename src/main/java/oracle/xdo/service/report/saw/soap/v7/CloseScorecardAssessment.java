package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="scorecardExecutionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{urn://oracle.bi.webservices/private/v7}Session" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardExecutionID",
    "sessionID"
})
@XmlRootElement(name = "closeScorecardAssessment")
public class CloseScorecardAssessment {

    // The schema requires this id, but nothing checks it; a null is omitted from the marshalled
    // message, not reported.
    @XmlElement(required = true)
    protected String scorecardExecutionID;
    // Held as a JAXBElement so absence (null field) differs from presence. Resolution is by
    // element reference, so the value must carry the name sessionID in this namespace.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the scorecardExecutionID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getScorecardExecutionID() {
        return scorecardExecutionID;
    }

    /**
     * Sets the value of the scorecardExecutionID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setScorecardExecutionID(String value) {
        this.scorecardExecutionID = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
