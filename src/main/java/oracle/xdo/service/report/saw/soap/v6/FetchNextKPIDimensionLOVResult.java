/*
 * Response wrapper that JAXB maps to the fetchNextKPIDimensionLOVResult root element, carrying one
 * KPIDimensionLOVExecutionStatus in a child element named return.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "fetchNextKPIDimensionLOVResult")
public class FetchNextKPIDimensionLOVResult {

    // Java forbids a field named return, so the field is _return and the annotation restores the
    // XML name; required only shapes the schema, so a null value is simply left out on output.
    @XmlElement(name = "return", required = true)
    protected KPIDimensionLOVExecutionStatus _return;

    public KPIDimensionLOVExecutionStatus getReturn() {
        return _return;
    }

    public void setReturn(KPIDimensionLOVExecutionStatus value) {
        this._return = value;
    }

}
