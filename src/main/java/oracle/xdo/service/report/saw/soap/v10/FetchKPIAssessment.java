package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kpiExecutionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "kpiExecutionID",
        "sessionID"
})
@XmlRootElement(name = "fetchKPIAssessment")
public class FetchKPIAssessment {

    // kpiExecutionID is required but not nillable, so a null value is left out of the request
    // instead of being sent as nil.
    @XmlElement(required = true)
    protected String kpiExecutionID;
    // Optional sessionID: leave the field null to omit the element, or use a JAXBElement with a
    // nil value to send xsi:nil. The wrapper's name and namespace must match this annotation.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the kpiExecutionID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getKpiExecutionID() {
        return kpiExecutionID;
    }

    /**
     * Sets the value of the kpiExecutionID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKpiExecutionID(String value) {
        this.kpiExecutionID = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getSessionID() {
        // Callers get the wrapper, which may be null, so test it before calling getValue().
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
