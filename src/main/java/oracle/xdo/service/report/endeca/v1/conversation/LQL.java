/*
 * Content element that collects the ResultRecords blocks of a query result, each bound to a
 * repeated ResultRecords element in list order.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class LQL. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LQL", propOrder = { "resultRecords" })
public class LQL extends ContentElement {

	@XmlElement(name = "ResultRecords")
	protected List<ResultRecords> resultRecords;

	/**
	 * Gets the resultRecords property.
	 * 
	 */
	public List<ResultRecords> getResultRecords() {
		// Lazily created, so an element with no ResultRecords children still gives an empty list;
		// callers add blocks through the returned list.
		if (this.resultRecords == null) {
			this.resultRecords = new ArrayList<ResultRecords>();
		}
		return this.resultRecords;
	}

}
