/*
 * Response body for addScorecardView, wrapping the returned ScorecardView as a single required
 * element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scorecardView" })
@XmlRootElement(name = "addScorecardViewResult")
public class AddScorecardViewResult {

    // Required, so it is always written when marshalling; a null value here still produces no
    // content.
    @XmlElement(required = true)
    protected ScorecardView scorecardView;

    public ScorecardView getScorecardView() {
        return scorecardView;
    }

    public void setScorecardView(ScorecardView value) {
        this.scorecardView = value;
    }

}
