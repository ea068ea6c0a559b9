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
    "scorecardExecutionID",
    "sessionID"
})
@XmlRootElement(name = "fetchScorecardAssessment")
public class FetchScorecardAssessment {

    // This field is bound directly because access is FIELD, so logic added to the setter would not
    // run on unmarshal. It is required and is written before sessionID.
    @XmlElement(required = true)
    protected String scorecardExecutionID;
    // Held as JAXBElement so that absence and nil stay distinct: a null field omits the element,
    // while a nil JAXBElement writes xsi:nil. The namespace has to match the schema's declaration
    // for sessionID.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * 获取scorecardExecutionID属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getScorecardExecutionID() {
        return scorecardExecutionID;
    }

    /**
     * 设置scorecardExecutionID属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setScorecardExecutionID(String value) {
        this.scorecardExecutionID = value;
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
