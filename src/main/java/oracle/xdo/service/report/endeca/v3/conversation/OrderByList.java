/*
 * Holds an ordered list of sort keys. The list is created lazily and handed out live, so callers
 * add entries through the getter, since there is no setter.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="OrderByList", namespace="http://www.endeca.com/MDEX/lql_parser/types", propOrder={"orderBys"})
public class OrderByList
extends Node
{
	@XmlElement(required=true)
	protected List<OrderBy> orderBys;

	// Returns the same list each time, so changes made by the caller are what gets marshalled. An
	// empty list writes no orderBys elements, despite the required flag.
	public List<OrderBy> getOrderBys()
	{
		if (orderBys == null) {orderBys = new ArrayList<>();}
		return orderBys;
	}
}
