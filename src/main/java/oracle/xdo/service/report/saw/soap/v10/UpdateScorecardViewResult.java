package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scorecardView"})
@XmlRootElement(name = "updateScorecardViewResult")
public class UpdateScorecardViewResult {

    // Marked required, but a null view is simply omitted on writing and left null on reading.
    @XmlElement(required = true)
    protected ScorecardView scorecardView;

    /**
     * Gets the value of the scorecardView property.
     *
     * @return possible object is {@link ScorecardView }
     *
     */
    public ScorecardView getScorecardView() {
        return scorecardView;
    }

    /**
     * Sets the value of the scorecardView property.
     *
     * @param value allowed object is {@link ScorecardView }
     *
     */
    public void setScorecardView(ScorecardView value) {
        this.scorecardView = value;
    }
}
