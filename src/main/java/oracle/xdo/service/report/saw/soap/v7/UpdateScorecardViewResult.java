/*
 * Holds the response body of the scorecard view update call as a JAXB root element that carries
 * one scorecard view as its single required child element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardView"
})
@XmlRootElement(name = "updateScorecardViewResult")
public class UpdateScorecardViewResult {

    @XmlElement(required = true)
    protected ScorecardView scorecardView;

    public ScorecardView getScorecardView() {
        return scorecardView;
    }

    public void setScorecardView(ScorecardView value) {
        this.scorecardView = value;
    }

}
