package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 					The result is a list of score card node results
 * 				
 * 
 * <p>Java class for ScorecardAssessmentResultSet complex type.
 * 
 */
@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardAssessmentResultSet", propOrder = {
    "nodeResult"
})
public class ScorecardAssessmentResultSet {

    // With no element annotation, the XML element name defaults to the field name nodeResult. The
    // field stays null until the getter first runs.
    protected List<ScorecardNodeResult> nodeResult;

    /**
     * Gets the value of the nodeResult property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nodeResult property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNodeResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScorecardNodeResult }
     * 
     * 
     */
    public List<ScorecardNodeResult> getNodeResult() {
        // The getter creates the list lazily, so it never returns null. An empty list marshals to
        // no elements, so an absent and an empty result look the same.
        if (nodeResult == null) {
            nodeResult = new ArrayList<ScorecardNodeResult>();
        }
        return this.nodeResult;
    }

}
