/*
 * JAXB-bound grouping node holding a list of grouping sets and a required cubeOrRollupName
 * attribute.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CubeRollup", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "groupingSetList" })
public class CubeRollup extends GroupSetBase
{

    // Optional in the schema; it stays null until getGroupingSetList first creates it, so callers
    // add sets through that getter.
    protected List<GroupingSet> groupingSetList;
    @XmlAttribute(required = true)
    protected String cubeOrRollupName;

    public List<GroupingSet> getGroupingSetList()
    {
        if (groupingSetList == null)
            groupingSetList = new ArrayList<>();
        return groupingSetList;
    }

    public String getCubeOrRollupName()
    {
        return cubeOrRollupName;
    }

    // Stored as a plain string; this class does not check its value.
    public void setCubeOrRollupName(String value)
    {
        cubeOrRollupName = value;
    }
}
