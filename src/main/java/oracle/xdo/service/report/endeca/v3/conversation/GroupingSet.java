package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GroupingSet complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GroupingSet">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}GroupSetBase">
 *       &lt;sequence>
 *         &lt;element name="groupBys" type="{http://www.endeca.com/MDEX/lql_parser/types}GroupingKeyBase" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupingSet", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "groupBys"
})
public class GroupingSet
    extends GroupSetBase
{

    // The schema allows zero or more keys, so an empty grouping set is valid. Key order is list
    // order, and each entry may be a GroupBy or a GroupByMembers.
    protected List<GroupingKeyBase> groupBys;

    /**
     * Gets the value of the groupBys property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the groupBys property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGroupBys().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GroupingKeyBase }
     * 
     * 
     */
    public List<GroupingKeyBase> getGroupBys() {
        // Lazily created so callers can add without a null check. An unmarshalled set with no
        // groupBys elements keeps the field null until this call.
        if (groupBys == null) {
            groupBys = new ArrayList<GroupingKeyBase>();
        }
        return this.groupBys;
    }

}
