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
@XmlRootElement(name = "fetchScorecardAssessmentResult")
public class FetchScorecardAssessmentResult {

    // Named _return because return is a Java keyword, with name = "return" keeping the element
    // name. The schema requires it in each response.
    @XmlElement(name = "return", required = true)
    protected ScorecardExecutionStatus _return;

    /**
     * 获取return属性的值。
     *
     * @return
     *     possible object is
     *     {@link ScorecardExecutionStatus }
     *
     */
    public ScorecardExecutionStatus getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link ScorecardExecutionStatus }
     *
     */
    public void setReturn(ScorecardExecutionStatus value) {
        this._return = value;
    }

}
