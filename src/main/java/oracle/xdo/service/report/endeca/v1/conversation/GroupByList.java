/*
 * JAXB-bound grouping node that holds an ordered list of GroupBy entries, and is one of the
 * GroupBase subtypes alongside GroupAll.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class GroupByList. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupByList", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "groupBys" })
public class GroupByList extends GroupBase {

	@XmlElement(required = true)
	protected List<GroupBy> groupBys;

	/**
	 * Gets the groupBys property.
	 * 
	 */
	public List<GroupBy> getGroupBys() {
		// The list is created on first access, so this never returns null; with no setter, callers
		// add GroupBy entries to the returned list, which is the field itself.
		if (this.groupBys == null) {
			this.groupBys = new ArrayList<GroupBy>();
		}
		return this.groupBys;
	}

}
