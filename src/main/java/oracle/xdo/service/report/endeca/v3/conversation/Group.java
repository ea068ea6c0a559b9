package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Group", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "groupingSetsList"
})
public class Group
    extends Node
{

    // Marked required, so the schema asks for at least one GroupingSets entry. The lazily created
    // list starts empty, and nothing here enforces that minimum.
    @XmlElement(required = true)
    protected List<GroupingSets> groupingSetsList;

    /**
     * Gets the value of the groupingSetsList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the groupingSetsList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGroupingSetsList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GroupingSets }
     * 
     * 
     */
    public List<GroupingSets> getGroupingSetsList() {
        // Never returns null. The list is created once, and the same live instance is returned
        // afterwards.
        if (groupingSetsList == null) {
            groupingSetsList = new ArrayList<GroupingSets>();
        }
        return this.groupingSetsList;
    }

}
