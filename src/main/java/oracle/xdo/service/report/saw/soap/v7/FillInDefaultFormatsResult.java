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
    "reportRef"
})
@XmlRootElement(name = "fillInDefaultFormatsResult")
public class FillInDefaultFormatsResult {

    // The schema requires this in every response, and the field is filled directly by JAXB through
    // field access.
    @XmlElement(required = true)
    protected ReportRef reportRef;

    /**
     * 获取reportRef属性的值。
     *
     * @return
     *     possible object is
     *     {@link ReportRef }
     *
     */
    public ReportRef getReportRef() {
        return reportRef;
    }

    /**
     * 设置reportRef属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link ReportRef }
     *
     */
    public void setReportRef(ReportRef value) {
        this.reportRef = value;
    }

}
