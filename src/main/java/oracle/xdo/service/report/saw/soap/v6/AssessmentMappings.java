/*
 * Holds a list of AssessmentMapping elements.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssessmentMappings", propOrder = { "assessmentMapping" })
public class AssessmentMappings {

    protected List<AssessmentMapping> assessmentMapping;

    // The list is created lazily, so an absent element and an empty one both yield an empty list.
    // It is the live list, not a copy, so callers add items through it.
    public List<AssessmentMapping> getAssessmentMapping() {
        if (assessmentMapping == null) {
            assessmentMapping = new ArrayList<AssessmentMapping>();
        }
        return this.assessmentMapping;
    }
}
