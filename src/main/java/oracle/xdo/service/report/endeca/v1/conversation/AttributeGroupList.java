/*
 * Content element that lists attribute group summaries, each written as a GroupSummary child.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeGroupList", propOrder = { "groupSummary" })
public class AttributeGroupList extends ContentElement
{

    @XmlElement(name = "GroupSummary")
    protected List<GroupSummary> groupSummary;

    // Lazily creates and returns the live list, so it is never null. Adding to it is how summaries
    // are attached, since there is no setter.
    public List<GroupSummary> getGroupSummary()
    {
        if (groupSummary == null)
        {
            groupSummary = new ArrayList<GroupSummary>();
        }
        return this.groupSummary;
    }

}
