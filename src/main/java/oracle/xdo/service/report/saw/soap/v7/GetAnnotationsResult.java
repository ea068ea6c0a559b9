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
@XmlRootElement(name = "getAnnotationsResult")
public class GetAnnotationsResult {

    // Named _return to avoid the Java keyword, with the element name kept as "return". The schema
    // expects it in every response.
    @XmlElement(name = "return", required = true)
    protected AnnotationStatus _return;

    /**
     * 获取return属性的值。
     *
     * @return
     *     possible object is
     *     {@link AnnotationStatus }
     *
     */
    public AnnotationStatus getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link AnnotationStatus }
     *
     */
    public void setReturn(AnnotationStatus value) {
        this._return = value;
    }

}
