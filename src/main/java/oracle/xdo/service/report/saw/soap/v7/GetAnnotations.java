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
    "context",
    "overridesOnly",
    "sessionID"
})
@XmlRootElement(name = "getAnnotations")
public class GetAnnotations {

    // The schema requires this element, and it comes first in propOrder.
    @XmlElement(required = true)
    protected String context;
    // The JAXBElement gives three states: a null field omits the element, a nil JAXBElement writes
    // xsi:nil, and otherwise true or false is sent. Unwrapping to a plain boolean would lose the
    // first two.
    @XmlElementRef(name = "overridesOnly", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<Boolean> overridesOnly;
    // The namespace must match the schema's declaration for sessionID. A null field leaves the
    // element out, while a nil JAXBElement writes it as xsi:nil.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * 获取context属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getContext() {
        return context;
    }

    /**
     * 设置context属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setContext(String value) {
        this.context = value;
    }

    /**
     * 获取overridesOnly属性的值。
     *
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     *
     */
    public JAXBElement<Boolean> getOverridesOnly() {
        return overridesOnly;
    }

    /**
     * 设置overridesOnly属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     *
     */
    public void setOverridesOnly(JAXBElement<Boolean> value) {
        this.overridesOnly = value;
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
