/*
 * Holds the node results of a scorecard assessment as a JAXB-bound list, which is read and filled
 * through a single accessor.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardAssessmentResultSet", propOrder = {
    "nodeResult"
})
public class ScorecardAssessmentResultSet
{
  protected List<ScorecardNodeResult> nodeResult;

    // Creates the list on first call and returns the live instance, so callers add items to it
    // directly; there is no setter.
    public List<ScorecardNodeResult> getNodeResult() {
        if (nodeResult == null) {
            nodeResult = new ArrayList<ScorecardNodeResult>();
        }
        return this.nodeResult;
    }

}
