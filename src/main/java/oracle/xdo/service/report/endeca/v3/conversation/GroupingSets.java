package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GroupingSets complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GroupingSets">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *       &lt;sequence>
 *         &lt;element name="groupingSetList" type="{http://www.endeca.com/MDEX/lql_parser/types}GroupSetBase" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupingSets", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "groupingSetList"
})
public class GroupingSets
    extends Node
{

    // The schema asks for one or more entries, each a GroupingSet or a CubeRollup. required marks
    // the schema only, and an empty list writes no elements at all.
    @XmlElement(required = true)
    protected List<GroupSetBase> groupingSetList;

    /**
     * Gets the value of the groupingSetList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the groupingSetList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGroupingSetList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GroupSetBase }
     * 
     * 
     */
    public List<GroupSetBase> getGroupingSetList() {
        // Creates the list on first access and returns the same live list afterwards. Items added
        // through the getter therefore go straight into the object that is marshalled.
        if (groupingSetList == null) {
            groupingSetList = new ArrayList<GroupSetBase>();
        }
        return this.groupingSetList;
    }

}
