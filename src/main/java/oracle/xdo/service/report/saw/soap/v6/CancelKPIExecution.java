package oracle.xdo.service.report.saw.soap.v6;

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
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kpiExecutionID" type="{urn://oracle.bi.webservices/private/v6}nonEmptyString"/>
 *         &lt;element ref="{urn://oracle.bi.webservices/private/v6}sessionID" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "kpiExecutionID",
        "sessionID"
})
@XmlRootElement(name = "cancelKPIExecution")
public class CancelKPIExecution {

    // The schema asks for a nonEmptyString, but the setter accepts null and empty values.
    @XmlElement(required = true)
    protected String kpiExecutionID;
    // Held as a JAXBElement because sessionID is a reference to a global schema element. The
    // wrapper's name decides the element written, so it must be sessionID in the v6 namespace. A
    // null field leaves the element out.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the kpiExecutionID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getKpiExecutionID() {
        return kpiExecutionID;
    }

    /**
     * Sets the value of the kpiExecutionID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKpiExecutionID(String value) {
        this.kpiExecutionID = value;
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
        // Null when no sessionID element was present. The string itself comes from getValue().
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
