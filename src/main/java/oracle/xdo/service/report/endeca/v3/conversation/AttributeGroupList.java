/*
 * JAXB binding for a content element carrying a list of group summaries, which is read and filled
 * through the live list that getGroupSummary returns.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for AttributeGroupList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeGroupList", propOrder = {
        "groupSummary"
})
public class AttributeGroupList
        extends ContentElement {

    // Bound to repeated GroupSummary elements; null until first asked for.
    @XmlElement(name = "GroupSummary")
    protected List<GroupSummary> groupSummary;

    /**
     * Gets the value of the groupSummary property.
     * 
     */
    public List<GroupSummary> getGroupSummary() {
        // Created on first call, so callers never get null; changes to the returned list change
        // this object.
        if (groupSummary == null) {
            groupSummary = new ArrayList<GroupSummary>();
        }
        return this.groupSummary;
    }

}
