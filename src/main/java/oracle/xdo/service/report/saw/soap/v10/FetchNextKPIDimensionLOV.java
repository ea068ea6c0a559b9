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
 *         &lt;element name="kpiLOVExecutionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "kpiLOVExecutionID",
        "sessionID"
})
@XmlRootElement(name = "fetchNextKPIDimensionLOV")
public class FetchNextKPIDimensionLOV {

    // kpiLOVExecutionID is required but not nillable. A null value is dropped from the request,
    // which then does not match the schema.
    @XmlElement(required = true)
    protected String kpiLOVExecutionID;
    // sessionID may be absent (minOccurs 0). A null field omits it, while a JAXBElement holding
    // nil sends an xsi:nil element. The wrapper's QName must match the name and namespace here.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the kpiLOVExecutionID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getKpiLOVExecutionID() {
        return kpiLOVExecutionID;
    }

    /**
     * Sets the value of the kpiLOVExecutionID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKpiLOVExecutionID(String value) {
        this.kpiLOVExecutionID = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getSessionID() {
        // Returns the wrapper itself; null means the element was absent, so check it before
        // reading its value.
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
