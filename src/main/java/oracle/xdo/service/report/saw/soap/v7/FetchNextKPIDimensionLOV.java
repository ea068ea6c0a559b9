package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "kpiLOVExecutionID",
    "sessionID"
})
@XmlRootElement(name = "fetchNextKPIDimensionLOV")
public class FetchNextKPIDimensionLOV {

    // JAXB reads and writes this field directly because access is FIELD, so the setter never runs
    // during unmarshalling. The schema requires this element, and it comes before sessionID in the
    // propOrder sequence.
    @XmlElement(required = true)
    protected String kpiLOVExecutionID;
    // Wrapped in JAXBElement so that a null field leaves the element out entirely, while a
    // JAXBElement with a nil value writes it with xsi:nil. The namespace must match the one the
    // schema declares for sessionID.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * 获取kpiLOVExecutionID属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getKpiLOVExecutionID() {
        return kpiLOVExecutionID;
    }

    /**
     * 设置kpiLOVExecutionID属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKpiLOVExecutionID(String value) {
        this.kpiLOVExecutionID = value;
    }

    /**
     * 获取sessionID属性的值。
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
     * 设置sessionID属性的值。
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
