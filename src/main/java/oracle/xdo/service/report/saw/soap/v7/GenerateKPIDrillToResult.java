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
@XmlRootElement(name = "generateKPIDrillToResult")
public class GenerateKPIDrillToResult {

    // The underscore avoids the Java keyword, and name = "return" keeps the element name. The
    // value here is a ScorecardGenerateDrillToStatus.
    @XmlElement(name = "return", required = true)
    protected ScorecardGenerateDrillToStatus _return;

    /**
     * 获取return属性的值。
     *
     * @return
     *     possible object is
     *     {@link ScorecardGenerateDrillToStatus }
     *
     */
    public ScorecardGenerateDrillToStatus getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link ScorecardGenerateDrillToStatus }
     *
     */
    public void setReturn(ScorecardGenerateDrillToStatus value) {
        this._return = value;
    }

}
