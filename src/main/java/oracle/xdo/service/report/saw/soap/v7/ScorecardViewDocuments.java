package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ScorecardViewDocuments complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardViewDocuments", propOrder = {
    "scorecardView"
})
public class ScorecardViewDocuments {

    // Null until getScorecardView is first called, unless unmarshalling has filled it.
    protected List<ScorecardView> scorecardView;

    /**
     * Gets the value of the scorecardView property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scorecardView property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScorecardView().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScorecardView }
     *
     *
     */
    public List<ScorecardView> getScorecardView() {
        // Created on first use, so callers never get null. The returned list is the field itself,
        // so adding to it changes what is marshalled.
        if (scorecardView == null) {
            scorecardView = new ArrayList<ScorecardView>();
        }
        return this.scorecardView;
    }

}
