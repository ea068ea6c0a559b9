package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element addScorecardViewResult, holding one scorecardView child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardView"
})
@XmlRootElement(name = "addScorecardViewResult")
public class AddScorecardViewResult {

    // This element is required only in the schema. If the response omits it, getScorecardView
    // returns null, so check before use.
    @XmlElement(required = true)
    protected ScorecardView scorecardView;

    /**
     * Default no-arg constructor
     * 
     */
    public AddScorecardViewResult() {
        super();
    }

    /**
     * Gets the value of the scorecardView property.
     * 
     * @return
     *     possible object is
     *     {@link ScorecardView }
     *     
     */
    public ScorecardView getScorecardView() {
        return scorecardView;
    }

    /**
     * Sets the value of the scorecardView property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScorecardView }
     *     
     */
    public void setScorecardView(ScorecardView value) {
        this.scorecardView = ((ScorecardView) value);
    }

}
