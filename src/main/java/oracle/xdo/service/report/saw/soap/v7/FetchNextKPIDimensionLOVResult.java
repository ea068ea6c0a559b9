/*
 * JAXB binding for the fetchNextKPIDimensionLOVResult root element, carrying one
 * KPIDimensionLOVExecutionStatus in the child element named "return".
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "fetchNextKPIDimensionLOVResult")
public class FetchNextKPIDimensionLOVResult {

    // The field is named _return because return is a Java keyword; the annotation maps it back to
    // the element name "return".
    @XmlElement(name = "return", required = true)
    protected KPIDimensionLOVExecutionStatus _return;

    /**
     * 获取return属性的值。
     *
     * @return
     *     possible object is
     *     {@link KPIDimensionLOVExecutionStatus }
     *
     */
    public KPIDimensionLOVExecutionStatus getReturn() {
        // Returns null until the value is set or unmarshalled, since this getter does not enforce
        // required=true.
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link KPIDimensionLOVExecutionStatus }
     *
     */
    public void setReturn(KPIDimensionLOVExecutionStatus value) {
        // Stores the given reference without validation, so passing null clears the value.
        this._return = value;
    }

}
