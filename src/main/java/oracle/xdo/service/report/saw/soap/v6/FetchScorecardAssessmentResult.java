/*
 * Response wrapper for the fetchScorecardAssessmentResult root element, holding one
 * ScorecardExecutionStatus under the child name return.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous type local to the root element, so it has no
 * reusable schema type of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "fetchScorecardAssessmentResult")
public class FetchScorecardAssessmentResult {

    @XmlElement(name = "return", required = true)
    protected ScorecardExecutionStatus _return;

    public ScorecardExecutionStatus getReturn() {
        return _return;
    }

    public void setReturn(ScorecardExecutionStatus value) {
        this._return = value;
    }

}
