/*
 * JAXB binding for a list of property-key strings, each read from or written to its own
 * mdex-property_Key element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class GroupMembers. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupMembers", propOrder = { "mdexPropertyKey" })
public class GroupMembers {

	// An empty namespace leaves these elements unqualified, unlike the node classes bound to the
	// lql_parser types namespace.
	@XmlElement(name = "mdex-property_Key", namespace = "")
	protected List<String> mdexPropertyKey;

	/**
	 * Gets the mdexPropertyKey property.
	 * 
	 */
	public List<String> getMdexPropertyKey() {
		// Created lazily so callers get an empty, writable list instead of null; entries go
		// straight into this object.
		if (this.mdexPropertyKey == null) {
			this.mdexPropertyKey = new ArrayList<String>();
		}
		return this.mdexPropertyKey;
	}

}
